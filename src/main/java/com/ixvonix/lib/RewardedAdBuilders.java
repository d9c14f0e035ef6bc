/*
 * Static helpers that finish a rewarded video ad load config: one adds a bid payload and the other
 * builds the config. Both carry Benchmark limits of one millisecond to warn and five to fail.
 */
package com.ixvonix.lib;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class RewardedAdBuilders {

    @Benchmark(failAtMillis = 5, warnAtMillis = 1)
    public static Ad.LoadAdConfig buildLoadConfig(RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder) {
        return builder.build();
    }

    @Benchmark(failAtMillis = 5, warnAtMillis = 1)
    public static Ad.LoadConfigBuilder withBid(RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder, String bidPayload) {
        return builder.withBid(bidPayload);
    }
}
