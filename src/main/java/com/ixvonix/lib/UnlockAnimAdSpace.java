/*
 * Builds the unlock animation ad configuration on each invoke from two remote flags nested under
 * the "unlock" source check. The frequency is read from remote config with no fixed override.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import kotlin.jvm.functions.Function0;

public final class UnlockAnimAdSpace extends LambdaBase implements Function0 {
    public static final UnlockAnimAdSpace instance = new UnlockAnimAdSpace();

    public UnlockAnimAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // There are four outcomes. Max with unlock inter enabled gives one MaxInterstitialAd2. Max
        // with it disabled gives one RewardedAdWrapper. AdMob with multiple unlock rewards gives
        // enter_detail IDs 1 to 3. Otherwise AdMob gives only ID 3. The frequency is
        // show_ad_every_n_times_unlock_reward cast to int.
        return new AdConfigHolder("ad_space_unlock_anim", AdConfig.isMaxSource("unlock") ? (FirebaseRemoteConfigManager.Companion.getInstance().isUnlockInterEnabled() ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_unlock"))) : CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_unlock")))) : (FirebaseRemoteConfigManager.Companion.getInstance().useMultipleUnlockRewards() ? CollectionUtils.listOf(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_1")), new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_2")), new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_3"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_3")))), new AdFrequencyConfig((int) FirebaseRemoteConfigManager.Companion.getInstance().getValue("show_ad_every_n_times_unlock_reward").asLong()), 7);
    }
}
