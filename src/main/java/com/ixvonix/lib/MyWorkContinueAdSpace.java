/*
 * Builds the My Work continue interstitial configuration on each invoke. The "my_work_continue"
 * source setting picks one Max interstitial or three AdMob interstitials, and the frequency
 * follows the shared remote interstitial frequency.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import kotlin.jvm.functions.Function0;

public final class MyWorkContinueAdSpace extends LambdaBase implements Function0 {
    public static final MyWorkContinueAdSpace instance = new MyWorkContinueAdSpace();

    public MyWorkContinueAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The AdMob IDs are listed in order 1, 2, 3. getInterstitialFrequency() is narrowed to int
        // without a fixed-frequency override, unlike the continue and theme spaces.
        return new AdConfigHolder("ad_space_my_work_continue", AdConfig.isMaxSource("my_work_continue") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_my_work_continue"))) : CollectionUtils.listOf(new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_my_work_continue_1_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_my_work_continue_2_ins")), new AdmobInterstitialAd(AdConfig.getCachedString("admob_ad_id_my_work_continue_3_ins"))), new AdFrequencyConfig((int) FirebaseRemoteConfigManager.Companion.getInstance().getInterstitialFrequency()), 7);
    }
}
