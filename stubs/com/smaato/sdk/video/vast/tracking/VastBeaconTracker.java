// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.tracking;

public class VastBeaconTracker {
    public static void a(VastBeaconTracker vastBeaconTracker, java.util.Set set) {
    }
}
