// Stand-in for the Google Mobile Ads SDK (AdMob): ads load at once as blank ads; show() logs it and runs the callbacks in order.
package com.google.android.gms.ads;

import android.util.Log;

/** What the blank interstitial, rewarded and app-open stand-ins share: showing runs shown, then dismissed. */
public abstract class FullScreenAd {
    protected FullScreenContentCallback contentCallback;
    protected OnPaidEventListener paidEventListener;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    protected void showBlank(Runnable whileShown) {
        Log.i("Ads", getClass().getSimpleName() + " shown");
        FullScreenContentCallback callback = contentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (whileShown != null) {
            whileShown.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
