// Stand-in for the Facebook Audience Network SDK: only the config-builder types the app glue names.
package com.facebook.ads;

public class RewardedInterstitialAd {
    public interface RewardedInterstitialAdShowConfigBuilder extends FullScreenAd.ShowConfigBuilder {
    }
}
