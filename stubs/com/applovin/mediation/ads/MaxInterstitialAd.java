// Stand-in for the AppLovin MAX SDK: ads load at once as blank ads; showAd() runs the callbacks in order.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    protected final String adUnitId;
    protected final Activity activity;
    protected MaxAdListener listener;
    protected MaxAdRevenueListener revenueListener;
    protected boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // Loads nothing: onAdLoaded comes within this call, not later after a network load as in
        // the real SDK.
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(new MaxAd(adUnitId));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId);
        if (!ready) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError(-24, "Ad is not ready"));
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        whileShown(ad);
        // onAdHidden follows at once rather than when the user closes the ad, and revenueListener
        // is never called, unlike the real SDK.
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }

    protected void whileShown(MaxAd ad) {
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
