/*
 * Handles a video renderer's icon-click events: a failed click is logged as a warning with its
 * URL, and leaving the app is passed on to the renderer unless it has been destroyed.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.log.POBLog;

/**
 * 视频图标点击监听
 */
public final class VideoIconClickListener implements IconClickHandler.Listener {

    public final VideoRenderer renderer;

    public VideoIconClickListener(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public final void onIconClickFailed(@NonNull String str) {
        POBLog.warn("POBVideoRenderer", GlideLoader.concat("Unable to open icon click url :", str));
    }

    @Override
    public final void onLeaveApp() {
        VideoRenderer videoRenderer = this.renderer;
        // A destroyed renderer is skipped, so no leave-app handling runs after teardown.
        if (!videoRenderer.isDestroyed) {
            videoRenderer.handleLeaveApp();
        }
    }
}
