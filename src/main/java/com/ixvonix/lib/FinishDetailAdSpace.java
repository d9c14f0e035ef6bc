/*
 * Builds the finish-detail interstitial configuration on each invoke: one interstitial from the
 * network selected by the "finish" source setting, with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class FinishDetailAdSpace extends LambdaBase implements Function0 {
    public static final FinishDetailAdSpace instance = new FinishDetailAdSpace();

    public FinishDetailAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The source key checked here is "finish". Both branches read a single cached ad unit ID.
        return new AdConfigHolder("ad_space_finish_detail", AdConfig.isMaxSource("finish") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_finish"))) : CollectionUtils.singletonList(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_finish_detail_1_ins"))), new AdFrequencyConfig(1), 7);
    }
}
