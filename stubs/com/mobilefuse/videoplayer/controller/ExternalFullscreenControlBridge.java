// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.videoplayer.controller;

public interface ExternalFullscreenControlBridge {
    void onFullscreenChangeStarted(boolean isFullscreen, FullscreenCallback callback);

    interface FullscreenCallback {
    }
}
