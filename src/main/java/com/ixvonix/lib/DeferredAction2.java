/*
 * Runnable that forwards a stored target and boolean to one of two static calls. Mode 0 casts the
 * target to y7, and any other mode casts it to a String; a wrong type fails only when run.
 */
package com.ixvonix.lib;

import com.mobilefuse.sdk.AdService;

public final class DeferredAction2 implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    public DeferredAction2(int n, Object object, boolean enabled) {
        this.mode = n;
        this.target = object;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.inmobi.media.y7.B((com.inmobi.media.y7) this.target, this.enabled);
                return;
            default:
                AdService.a((String) this.target, this.enabled);
                return;
        }
    }
}
