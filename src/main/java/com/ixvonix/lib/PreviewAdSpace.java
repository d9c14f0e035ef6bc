/*
 * Builds the preview interstitial configuration on each invoke. The "preview" source setting picks
 * one Max interstitial or three AdMob interstitials, with the frequency taken from the shared
 * remote interstitial frequency.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import kotlin.jvm.functions.Function0;

public final class PreviewAdSpace extends LambdaBase implements Function0 {
    public static final PreviewAdSpace instance = new PreviewAdSpace();

    public PreviewAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The three AdMob preview IDs are listed in order 1 to 3. getInterstitialFrequency() is
        // cast to int, so a remote value of 4 yields AdFrequencyConfig(4).
        return new AdConfigHolder("ad_space_preview", AdConfig.isMaxSource("preview") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_preview"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_preview_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_preview_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_preview_3_ins"))), new AdFrequencyConfig((int) FirebaseRemoteConfigManager.Companion.getInstance().getInterstitialFrequency()), 7);
    }
}
