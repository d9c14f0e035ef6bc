package com.ixvonix.lib;

/**
 * A deferred step of its owner, chosen by kind: 23 loads an InterstitialAdManager's ad again after
 * a failed load.
 */
public final class DelayedRefresh implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedRefresh(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23:
                ((InterstitialAdManager) owner).loadAd();
                return;
        }
    }
}
