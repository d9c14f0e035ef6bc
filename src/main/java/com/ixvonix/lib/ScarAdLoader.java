package com.ixvonix.lib;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * An interface that provides an object to load SCAR ads.
 */
public interface ScarAdLoader {
    /**
     * Loads a rewarded ad.
     *
     * @param context   The current context.
     * @param adRequest The ad request.
     * @param adHandler The handler of the rewarded ad.
     */
    void loadRewardedAd(Context context, AdRequestData adRequest, ScarRewardedAdHandler adHandler);

    /**
     * Loads an interstitial ad.
     *
     * @param context   The current context.
     * @param adRequest The ad request.
     * @param adHandler The handler of the interstitial ad.
     */
    void loadInterstitialAd(Context context, AdRequestData adRequest, ScarInterstitialAdHandler adHandler);
}
