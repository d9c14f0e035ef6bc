/*
 * Forwards the MAX listener events of one ad show to an AdCallback2, mapping display to onAdShown,
 * hide to onAdClosed and click to onAdClicked. Both load and display failures reach onAdLoadFailed
 * as the error's string form. A null callback turns every event into a no-op.
 */
package com.ixvonix.lib;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class ShowCallbackAdapter implements MaxAdListener {

    public ShowCallbackAdapter(AdManager.AdCallback2 adCallback) {
        this.callback = adCallback;
    }

    public final AdManager.AdCallback2 callback;

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        AdManager.AdCallback2 adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdLoaded(maxAd);
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        AdManager.AdCallback2 adCallback = this.callback;
        if (adCallback != null) {
            // String.valueOf gives "null" when no MaxError is passed, so the callback always
            // receives a string.
            adCallback.onAdLoadFailed(String.valueOf(maxError));
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        AdManager.AdCallback2 adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdShown();
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure is reported through the same load-failure callback, so the caller
        // cannot tell the two apart from the method alone.
        AdManager.AdCallback2 adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdLoadFailed(String.valueOf(maxError));
        }
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        AdManager.AdCallback2 adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        AdManager.AdCallback2 adCallback = this.callback;
        if (adCallback != null) {
            adCallback.onAdClicked();
        }
    }
}
