// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.rewarded.view;

public class RewardedAdDelegate {
    public static void r(RewardedAdDelegate rewardedAdDelegate) {
    }
}
