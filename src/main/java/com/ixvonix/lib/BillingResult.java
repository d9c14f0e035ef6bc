/*
 * Immutable value pairing an integer response code with a debug message; equality and hashing use
 * both fields, so two results with the same code and message compare equal.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public final String toString() {
        return "BillingResult(responseCode=" + this.responseCode + ", debugMessage=" + this.debugMessage + ')';
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillingResult)) {
            return false;
        }
        BillingResult billingResult = (BillingResult) obj;
        if (this.responseCode != billingResult.responseCode) {
            return false;
        }
        return Intrinsics.areEqual(this.debugMessage, billingResult.debugMessage);
    }

    public final int hashCode() {
        // Assumes debugMessage is non-null; the code is weighted by 31 and added, e.g. code 3 with
        // a message hash of 10 gives 103.
        return this.debugMessage.hashCode() + (this.responseCode * 31);
    }
}
