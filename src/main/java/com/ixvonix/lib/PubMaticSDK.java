package com.ixvonix.lib;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

/** The PubMatic SDK's entry point: holds the application info the app sets at start. */
public final class PubMaticSDK {
    private static final PubMaticSDK instance = new PubMaticSDK();
    private POBApplicationInfo applicationInfo;

    public static PubMaticSDK getInstance() {
        return instance;
    }

    public POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(POBApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
}
