// Stand-in for the Google Mobile Ads SDK (AdMob): ads load at once as blank ads; show() runs the callbacks in order.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
