// Stand-in for an internal class of the Unity Ads SDK (its SCAR ad errors, reached in this package): only the members the app code calls; errors carry their message.
package com.ixvonix.lib;

public class AdErrors {
    public final String message;

    public AdErrors(String message) {
        this.message = message;
    }

    public static AdErrors adNotLoaded(ScarAdInfo adInfo) {
        return new AdErrors("Cannot show ad that is not loaded for placement " + adInfo.adUnitId);
    }

    public static AdErrors queryNotFound(ScarAdInfo adInfo) {
        return new AdErrors("Missing queryInfoMetadata for ad " + adInfo.adUnitId);
    }
}
