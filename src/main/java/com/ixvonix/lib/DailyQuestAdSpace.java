/*
 * Builds the daily quest ad configuration on each invoke: one rewarded ad chosen by the
 * "daily_quest" source setting, with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class DailyQuestAdSpace extends LambdaBase implements Function0 {
    public static final DailyQuestAdSpace instance = new DailyQuestAdSpace();

    public DailyQuestAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The Max branch reads the cached ID under max_ad_id_rv_hint, and the AdMob branch reads
        // admob_reward_ad_daily_quest.
        return new AdConfigHolder("ad_space_daily_quest", AdConfig.isMaxSource("daily_quest") ? CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_hint"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_daily_quest"))), new AdFrequencyConfig(1), 7);
    }
}
