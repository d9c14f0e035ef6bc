/*
 * Builds the remove-watermark ad configuration on each invoke: one rewarded ad from the network
 * selected by the "remove_watermark" source setting, with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class RemoveWatermarkAdSpace extends LambdaBase implements Function0 {
    public static final RemoveWatermarkAdSpace instance = new RemoveWatermarkAdSpace();

    public RemoveWatermarkAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each branch reads a single cached ad unit ID for remove_watermark, so rotation between
        // units never happens.
        return new AdConfigHolder("ad_space_remove_watermark", AdConfig.isMaxSource("remove_watermark") ? CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_remove_watermark"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_remove_watermark"))), new AdFrequencyConfig(1), 7);
    }
}
