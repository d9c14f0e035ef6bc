// Stand-in for an internal class of the PubMatic OpenWrap SDK (its VAST player configuration and factory, reached in this package): keeps what it is made with.
package com.ixvonix.lib;

public final class VastPlayerConfig {
    public final Object videoConfig;
    public final String placementType;

    VastPlayerConfig(Object videoConfig, String placementType) {
        this.videoConfig = videoConfig;
        this.placementType = placementType;
    }

    public static final class Factory {
        public static VastPlayerConfig create(Object videoConfig, boolean rewarded, boolean skippable, boolean interstitial, String placementType) {
            return new VastPlayerConfig(videoConfig, placementType);
        }
    }
}
