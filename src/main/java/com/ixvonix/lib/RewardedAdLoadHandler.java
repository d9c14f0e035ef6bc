/*
 * AdMob load callback for a rewarded ad, which shows the ad as soon as it loads. A failed load
 * clears the owner's current ad and passes the error message to the optional callback.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdLoadHandler extends RewardedAdLoadCallback {
    public final AdManager.AdCallback2 callback;
    public final AdmobRewardedAd owner;
    public final Activity activity;

    public RewardedAdLoadHandler(final FragmentActivity activity, final AdManager.AdCallback2 callback, final AdmobRewardedAd owner) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        int counter = AdmobRewardedAd.counter;
        Log.d("s5", "onAdFailedToLoad " + owner.adId + " " + adError);
        // Cleared before the callback runs, so the callback already finds no current ad on the
        // owner.
        owner.currentAd = null;
        // With no callback the failure is only logged.
        if (callback != null) {
            callback.onAdLoadFailed(adError.getMessage());
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        int counter = AdmobRewardedAd.counter;
        Log.d("s5", "Ad was loaded.");
        // Both listeners are set before show, so events raised while the ad is showing reach them.
        ad.setFullScreenContentCallback(new RewardedContentCallback(activity, callback, owner));

        ad.setOnPaidEventListener(new PaidEventForwarder());

        ad.show(activity, new RefreshHandler(callback, 10));
    }
}
