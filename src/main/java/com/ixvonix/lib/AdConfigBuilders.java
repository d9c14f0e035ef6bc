package com.ixvonix.lib;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedInterstitialAd;

/**
 * Static helper only. buildShowConfig returns whatever the builder's build call produces.
 */
public final class AdConfigBuilders {

    /**
     * Build an ad config based on builder specifications.
     *
     * @return the generated ad config
     */
    public static FullScreenAd.ShowAdConfig buildShowConfig(RewardedInterstitialAd.RewardedInterstitialAdShowConfigBuilder builder) {
        return builder.build();
    }
}
