/*
 * Builds the achievement ad configuration on each invoke: a single rewarded ad from whichever ad
 * source AdConfig reports for "achievement", with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class AchievementAdSpace extends LambdaBase implements Function0 {
    /**
     * Shared instance that AnimationProvider hands to LazyKt.lazy.
     */
    public static final AchievementAdSpace instance = new AchievementAdSpace();

    public AchievementAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The "achievement" source check decides which network wraps the single cached ad unit ID,
        // so the result always holds exactly one ad.
        return new AdConfigHolder("ad_space_achievement", AdConfig.isMaxSource("achievement") ? CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_achievement"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_achievement"))), new AdFrequencyConfig(1), 7);
    }
}
