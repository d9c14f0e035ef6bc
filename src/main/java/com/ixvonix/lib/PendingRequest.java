/*
 * A mutable holder for a request code and two optional strings, which start as -1 and null.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

public final class PendingRequest {
    public int requestCode      = -1;
    @Nullable
    public String firstValue    = null;
    @Nullable
    public String secondValue   = null;
}
