// Stand-in for an internal class of the Unity Ads SDK (its SCAR rewarded ad listener, reached in this package): only the members the app code calls; a loaded ad is handed to the loader, a reward to the handler.
package com.ixvonix.lib;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public class RewardedAdListenerWrapper {
    public final OnUserEarnedRewardListener earnedRewardListener;
    public final RewardedAdLoadCallback loadCallback;

    public RewardedAdListenerWrapper(ScarRewardedAdHandler handler, ScarRewardedAdLoader loader) {
        earnedRewardListener = reward -> handler.onUserEarnedReward();
        loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loader.loadedAd = ad;
            }
        };
    }
}
