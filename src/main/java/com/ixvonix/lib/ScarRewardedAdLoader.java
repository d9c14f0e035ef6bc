/*
 * Rewarded-ad loader that wraps a handler in a listener wrapper. It loads through RewardedAd.load
 * with that wrapper's load callback and shows the loaded ad with the wrapper's reward listener.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarRewardedAdLoader extends ScarAdBase<RewardedAd> {

    public ScarRewardedAdLoader(Context context, ScarQueryParams scarAdMetadata, ScarAdInfo adConfig, AdErrorListener gmaListener, ScarRewardedAdHandler scarRewardedAdHandler) {
        super(context, adConfig, scarAdMetadata, gmaListener);
        // The wrapper is stored in the inherited field and cast back to RewardedAdListenerWrapper
        // in show and load.
        listenerWrapper = new RewardedAdListenerWrapper(scarRewardedAdHandler, this);
    }

    @Override
    public final void show(Activity activity) {
        // Showing before an ad is loaded reports an ad-not-loaded error to the error listener
        // instead of throwing.
        if (loadedAd != null) {
            loadedAd.show(activity, ((RewardedAdListenerWrapper) listenerWrapper).earnedRewardListener);
        } else {
            errorListener.handleError(AdErrors.adNotLoaded(adInfo));
        }
    }

    public final void load(AdRequest adRequest) {
        RewardedAd.load(context, adInfo.adUnitId, adRequest, ((RewardedAdListenerWrapper) listenerWrapper).loadCallback);
    }
}
