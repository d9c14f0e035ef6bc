/*
 * Builds the playing-time ad configuration on each invoke. The network follows the "playing_time"
 * source setting, and the frequency comes from the shared remote interstitial frequency.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import kotlin.jvm.functions.Function0;

public final class PlayingTimeAdSpace extends LambdaBase implements Function0 {
    public static final PlayingTimeAdSpace instance = new PlayingTimeAdSpace();

    public PlayingTimeAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The Max branch builds a MaxInterstitialAd2 from max_ad_id_rv_playing_time, and the AdMob
        // branch builds an AdmobRewardedAd. Each list holds one ad, and the frequency is narrowed
        // from the remote value.
        return new AdConfigHolder("ad_space_playing_time", AdConfig.isMaxSource("playing_time") ? CollectionUtils.singletonList(new MaxInterstitialAd2(AdConfig.getCachedString("max_ad_id_rv_playing_time"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_playing_time"))), new AdFrequencyConfig((int) FirebaseRemoteConfigManager.Companion.getInstance().getInterstitialFrequency()), 7);
    }
}
