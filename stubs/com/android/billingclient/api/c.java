// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, so nothing is ever paid.
package com.android.billingclient.api;

/** A billing result: a is the response code, b the debug message. */
public final class c {
    public final int a;
    public final String b;

    public c(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
