/*
 * Builds the continue interstitial configuration with the same ad lists as ContinueRemoteAdSpace,
 * but the frequency is always 1, whatever the settings or remote config say.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class ContinueSimpleAdSpace extends LambdaBase implements Function0 {
    public static final ContinueSimpleAdSpace instance = new ContinueSimpleAdSpace();

    public ContinueSimpleAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Max source gives one interstitial; AdMob gives the three continue IDs in order 1, 2, 3.
        // The holder name matches ContinueRemoteAdSpace's.
        return new AdConfigHolder("ad_space_continue", AdConfig.isMaxSource("continue") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_continue"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_3_ins"))), new AdFrequencyConfig(1), 7);
    }
}
