// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.rewarded.injections;

public class RewardedAdsModuleInterface {
    public static Object e(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
