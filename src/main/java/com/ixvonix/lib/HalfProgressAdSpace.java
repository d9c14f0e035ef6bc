/*
 * Builds the half-progress interstitial configuration on each invoke. The "half_progress" source
 * setting picks one Max interstitial or three AdMob interstitials, and the frequency is fixed at
 * 1.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class HalfProgressAdSpace extends LambdaBase implements Function0 {
    public static final HalfProgressAdSpace instance = new HalfProgressAdSpace();

    public HalfProgressAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // On the AdMob branch the list holds the half_progress IDs 1, 2 and 3 in that order. On
        // the Max branch it holds a single ID.
        List list = AdConfig.isMaxSource("half_progress") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_half_progress"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_half_progress_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_half_progress_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_half_progress_3_ins")));
        // The manager instance is obtained, but nothing read from it reaches the holder.
        FirebaseRemoteConfigManager.Companion.getInstance();
        // The frequency is the constant 1 rather than the remote interstitial frequency used by
        // some other spaces.
        return new AdConfigHolder("ad_space_half_progress", list, new AdFrequencyConfig(1), 7);
    }
}
