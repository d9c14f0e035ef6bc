/*
 * Builds the coin bonus ad configuration on each invoke: one rewarded ad whose network follows the
 * "coin_bonus" source setting, with the frequency fixed at 1.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CoinBonusAdSpace extends LambdaBase implements Function0 {
    public static final CoinBonusAdSpace instance = new CoinBonusAdSpace();

    public CoinBonusAdSpace() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Both branches produce a one-element list, so the space never rotates between several ad
        // units.
        List list = AdConfig.isMaxSource("coin_bonus") ? CollectionUtils.singletonList(new RewardedAdWrapper(AdConfig.getCachedString("max_ad_id_rv_coin_bonus"))) : CollectionUtils.singletonList(new AdmobRewardedAd(AdConfig.getCachedString("admob_coin_bonus_ad")));
        // The manager is fetched, but its result is not used in building this holder.
        FirebaseRemoteConfigManager.Companion.getInstance();
        // The frequency is the constant 1 and does not come from remote config.
        return new AdConfigHolder("ad_space_coin_bonus", list, new AdFrequencyConfig(1), 7);
    }
}
