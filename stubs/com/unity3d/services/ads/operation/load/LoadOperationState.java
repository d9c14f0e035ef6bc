// Stand-in for an internal class of the Unity Ads SDK: only the members the app code calls, doing no SDK work.
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
    public static void b(LoadOperationState loadOperationState, com.unity3d.ads.UnityAds.UnityAdsLoadError unityAdsLoadError, String text) {
    }
}
