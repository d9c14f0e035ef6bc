/*
 * Finishes an unlock on the task-finished screen when the AdManager "unlock" ad closes. It records
 * the task as shown, hides the loading view, starts loading the next unlock ad, logs the card's
 * placement event and opens the painting. No reward check is made, so every close opens the card.
 */
package com.norsalix.art.activity;

import android.app.Activity;

import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AdManager;
import com.norsalix.art.model.PaintingTaskBrief;

public final class TaskFinishedUnlockCallback extends AdManager.AdCallback2 {
    public final TaskFinishedWithRecommendListActivity.RecommendCardCallbacks listener;
    public final PaintingTaskBrief brief;
    public final TaskFinishedWithRecommendListActivity activity;
    public final Activity hostActivity;

    public TaskFinishedUnlockCallback(TaskFinishedWithRecommendListActivity.RecommendCardCallbacks listener,
                                      PaintingTaskBrief brief,
                                      TaskFinishedWithRecommendListActivity activity,
                                      TaskFinishedWithRecommendListActivity hostActivity) {
        this.listener = listener;
        this.brief = brief;
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onAdClosed() {
        this.listener.saveShownEnterAdTask(this.brief.getId(), false);
        this.activity.setLoadingAdVisible(false);
        // Loading right after the close keeps an unlock ad requested for the next card.
        AdManager.loadAd(this.hostActivity, "unlock");
        AdEvents.logEvent(this.listener.getUnlockAdPlacement(this.brief));
        this.listener.openPainting(this.brief);
    }
}
