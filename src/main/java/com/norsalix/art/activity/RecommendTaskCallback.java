/*
 * When the ad this callback is attached to closes, opens the recommended painting held in brief
 * through the given callbacks object; only the close event is handled.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class RecommendTaskCallback extends AdManager.AdCallback2 {
    public final TaskFinishedWithRecommendListActivity.RecommendCardCallbacks activity;
    public final PaintingTaskBrief brief;

    public RecommendTaskCallback(TaskFinishedWithRecommendListActivity.RecommendCardCallbacks recommendCardCallbacks, PaintingTaskBrief paintingTaskBrief) {
        this.activity = recommendCardCallbacks;
        this.brief = paintingTaskBrief;
    }

    @Override
    public final void onAdClosed() {
        this.activity.openPainting(this.brief);
    }
}
