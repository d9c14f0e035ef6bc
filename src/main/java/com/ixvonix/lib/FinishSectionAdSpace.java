/*
 * Builds the finish-section interstitial configuration on each invoke. The ad network follows the
 * "finish_section" source setting, and the frequency follows the shared remote interstitial
 * frequency.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import kotlin.jvm.functions.Function0;

public final class FinishSectionAdSpace extends LambdaBase implements Function0 {
    public static final FinishSectionAdSpace instance = new FinishSectionAdSpace();

    public FinishSectionAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Max gives one interstitial and AdMob gives three IDs in order 1 to 3.
        // getInterstitialFrequency() is cast to int, so a value of 2 becomes AdFrequencyConfig(2),
        // and values past the int range are truncated.
        return new AdConfigHolder("ad_space_finish_section", AdConfig.isMaxSource("finish_section") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_finish_section"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_finish_section_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_finish_section_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_finish_section_3_ins"))), new AdFrequencyConfig((int) FirebaseRemoteConfigManager.Companion.getInstance().getInterstitialFrequency()), 7);
    }
}
