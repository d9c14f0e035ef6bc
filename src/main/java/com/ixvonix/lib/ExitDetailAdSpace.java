/*
 * Builds the exit-detail interstitial configuration on each invoke: one interstitial ad from the
 * network selected by the "back" source setting, with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class ExitDetailAdSpace extends LambdaBase implements Function0 {
    public static final ExitDetailAdSpace instance = new ExitDetailAdSpace();

    public ExitDetailAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The source key checked here is "back", not "exit_detail". Either branch yields a
        // one-element list.
        return new AdConfigHolder("ad_space_exit_detail", AdConfig.isMaxSource("back") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_back"))) : CollectionUtils.singletonList(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_exit_detail_1_ins"))), new AdFrequencyConfig(1), 7);
    }
}
