// Stand-in for an internal class of the Unity Ads SDK: only the members the app code calls, doing no SDK work.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
    public void onUserEarnedReward() {
    }
}
