/*
 * Builds the continue interstitial configuration with a remote frequency. The ad list depends on
 * the "continue" source, and the frequency comes from AdSettings or remote config.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ContinueRemoteAdSpace extends LambdaBase implements Function0 {
    public static final ContinueRemoteAdSpace instance = new ContinueRemoteAdSpace();

    public ContinueRemoteAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // On the Max source this uses one interstitial ID; on the AdMob source it uses three,
        // numbered 1 to 3 in that list order.
        List list = AdConfig.isMaxSource("continue") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_continue"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_continue_3_ins")));
        FirebaseRemoteConfigManager manager = FirebaseRemoteConfigManager.Companion.getInstance();
        // If AdSettings.isFixedFrequency() is true the frequency is 1; otherwise it is the remote
        // long show_ad_every_n_times_continue_inter, narrowed to int. A remote value of 3 gives
        // AdFrequencyConfig(3). Values beyond the int range lose their high bits in the cast.
        return new AdConfigHolder("ad_space_continue", list, new AdFrequencyConfig((int) (AdSettings.isFixedFrequency() ? 1 : manager.getValue("show_ad_every_n_times_continue_inter").asLong())), 7);
    }
}
