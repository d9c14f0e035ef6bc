/*
 * Builds the theme interstitial configuration on each invoke. It reuses the "continue" source
 * setting and the continue ad unit IDs, and gives the result its own space name.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ThemeAdSpace extends LambdaBase implements Function0 {
    public static final ThemeAdSpace instance = new ThemeAdSpace();

    public ThemeAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // This is the same ad list ContinueRemoteAdSpace builds: one Max interstitial, or AdMob
        // continue IDs 1 to 3.
        List list = AdConfig.isMaxSource("continue") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_continue"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_3_ins")));
        FirebaseRemoteConfigManager manager = FirebaseRemoteConfigManager.Companion.getInstance();
        // With a fixed frequency the value is 0, unlike the 1 used by ContinueRemoteAdSpace.
        // Otherwise it is the remote long show_ad_every_n_times_theme_inter, cast to int, so 5
        // gives AdFrequencyConfig(5).
        return new AdConfigHolder("ad_space_theme", list, new AdFrequencyConfig((int) (AdSettings.isFixedFrequency() ? 0 : manager.getValue("show_ad_every_n_times_theme_inter").asLong())), 7);
    }
}
