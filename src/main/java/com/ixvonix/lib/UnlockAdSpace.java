/*
 * Builds the rewarded unlock configuration behind AnimationProvider.unlockSpace. The "unlock"
 * source setting picks one Max rewarded ad or three AdMob rewarded ads, with the frequency fixed
 * at 1.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class UnlockAdSpace extends LambdaBase implements Function0 {
    public static final UnlockAdSpace instance = new UnlockAdSpace();

    public UnlockAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The AdMob branch lists the enter_detail IDs 1, 2 and 3 in order. Remote config flags are
        // not consulted, unlike in UnlockConfigAdSpace.
        return new AdConfigHolder("ad_space_unlock", AdConfig.isMaxSource("unlock") ? CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_unlock"))) : CollectionUtils.listOf(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_1")), new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_2")), new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_3"))), new AdFrequencyConfig(1), 7);
    }
}
