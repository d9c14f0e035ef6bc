/*
 * Builds the hint ad configuration, the only one kept as AnimationProvider.hintSpace. It holds one
 * rewarded ad chosen by the "hint" source setting, with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class HintAdSpace extends LambdaBase implements Function0 {
    public static final HintAdSpace instance = new HintAdSpace();

    public HintAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The Max branch uses the max_ad_id_rv_hint key, and the AdMob branch uses
        // admob_reward_ad_get_hint.
        List list = AdConfig.isMaxSource("hint") ? CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_hint"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_reward_ad_get_hint")));
        FirebaseRemoteConfigManager.Companion.getInstance();
        // The frequency stays at 1 even though the remote config manager is fetched just above.
        return new AdConfigHolder("ad_space_hint", list, new AdFrequencyConfig(1), 7);
    }
}
