// Stand-in for the Google Mobile Ads SDK (AdMob): ads load at once as blank ads; show() runs the callbacks in order.
package com.google.android.gms.ads;

/** Told when a full-screen ad of type AdT has loaded or failed to load. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
