/*
 * Builds the remote-driven unlock configuration behind AnimationProvider.unlockConfigSpace. It
 * uses the same name as UnlockAdSpace, but remote flags choose the ad type and count and supply
 * the frequency.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import kotlin.jvm.functions.Function0;

public final class UnlockConfigAdSpace extends LambdaBase implements Function0 {
    public static final UnlockConfigAdSpace instance = new UnlockConfigAdSpace();

    public UnlockConfigAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Max source: isUnlockInterEnabled() picks one interstitial over one rewarded ad. AdMob
        // source: useMultipleUnlockRewards() picks IDs 1 to 3 over only ID 3. The frequency is the
        // remote show_ad_every_n_times_unlock_reward, so 2 gives AdFrequencyConfig(2).
        return new AdConfigHolder("ad_space_unlock", AdConfig.isMaxSource("unlock") ? (FirebaseRemoteConfigManager.Companion.getInstance().isUnlockInterEnabled() ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_inter_unlock"))) : CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_unlock")))) : (FirebaseRemoteConfigManager.Companion.getInstance().useMultipleUnlockRewards() ? CollectionUtils.listOf(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_1")), new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_2")), new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_3"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_enter_detail_3")))), new AdFrequencyConfig((int) FirebaseRemoteConfigManager.Companion.getInstance().getValue("show_ad_every_n_times_unlock_reward").asLong()), 7);
    }
}
