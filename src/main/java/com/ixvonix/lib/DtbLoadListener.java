package com.ixvonix.lib;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

/**
 * The Amazon bid of an interstitial: whether it answers or fails, the MAX interstitial then loads.
 */
public final class DtbLoadListener implements DTBAdCallback {
    public final InterstitialAdManager owner;

    public DtbLoadListener(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(DTBAdResponse response) {
        owner.loadAd();
    }

    @Override
    public final void onFailure(AdError adError) {
        owner.loadAd();
    }
}
