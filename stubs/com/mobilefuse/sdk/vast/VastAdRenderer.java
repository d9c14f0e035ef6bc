// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk.vast;

public class VastAdRenderer {
    public static void d(VastAdRenderer renderer, boolean isFullscreen, com.mobilefuse.videoplayer.controller.ExternalFullscreenControlBridge.FullscreenCallback callback) {
    }

    public static void b(VastAdRenderer target) {
    }

    public static void h(VastAdRenderer vastAdRenderer) {
    }

    public static void e(VastAdRenderer vastAdRenderer) {
    }
}
