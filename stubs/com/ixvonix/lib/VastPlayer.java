// Stand-in for an internal class of the PubMatic OpenWrap SDK (its VAST video player, reached in this package): keeps its settings; plays nothing.
package com.ixvonix.lib;

import android.content.Context;

public class VastPlayer {
    public static final int REQUEST_CODE = 1;

    public enum Linearity {
        LINEAR
    }

    public final Context context;
    public final VastPlayerConfig config;
    public Object deviceInfo;
    public int maxWrapperThreshold;
    public String placementType;
    public Linearity linearity;
    public boolean learnMoreButtonEnabled;
    public boolean autoClickTrackingEnabled;
    public boolean skipabilityEnabled;
    public Object endCardSize;

    public VastPlayer(Context context, VastPlayerConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setDeviceInfo(Object deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMaxWrapperThreshold(int maxWrapperThreshold) {
        this.maxWrapperThreshold = maxWrapperThreshold;
    }

    public void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    public void setLinearity(Linearity linearity) {
        this.linearity = linearity;
    }

    public void setEnableLearnMoreButton(boolean enabled) {
        this.learnMoreButtonEnabled = enabled;
    }

    public void setAutoClickTrackingEnabled(boolean enabled) {
        this.autoClickTrackingEnabled = enabled;
    }

    public void setSkipabilityEnabled(boolean enabled) {
        this.skipabilityEnabled = enabled;
    }

    public void setEndCardSize(Object endCardSize) {
        this.endCardSize = endCardSize;
    }
}
