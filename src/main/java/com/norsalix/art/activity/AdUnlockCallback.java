/*
 * Ad callback for unlocking a recommended painting: when the reward is granted it marks the task
 * through the recommend-card callbacks, and when the ad closes it hides the loading view and, only
 * after a reward, logs the unlock placement and opens the painting.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.Analytics;
import com.norsalix.art.model.PaintingTaskBrief;

public final class AdUnlockCallback extends AdManager.AdCallback2 {
    
    public final TaskFinishedWithRecommendListActivity activity;
    public final TaskFinishedWithRecommendListActivity.RecommendCardCallbacks clickListener;
    /**
     * Set only by onRewarded; stays false when the ad is closed without a reward.
     */
    public boolean failed;
    public final PaintingTaskBrief task;

    public AdUnlockCallback(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity,
                             TaskFinishedWithRecommendListActivity.RecommendCardCallbacks recommendCardCallbacks,
                             PaintingTaskBrief paintingTaskBrief) {
        this.activity = taskFinishedWithRecommendListActivity;
        this.clickListener = recommendCardCallbacks;
        this.task = paintingTaskBrief;
    }

    @Override
    public final void onAdClosed() {
        activity.setLoadingAdVisible(false);
        // Without a prior onRewarded call the flow ends here, with only the loading view hidden.
        if (failed) {
            TaskFinishedWithRecommendListActivity.RecommendCardCallbacks recommendCardCallbacks = clickListener;
            Analytics.logEvent(recommendCardCallbacks.getUnlockAdPlacement(task));
            clickListener.openPainting(task);
        }
    }
    
    @Override
    public final void onRewarded(int i2, String str) {
        this.failed = true;
        clickListener.saveShownEnterAdTask(task.getId(), false);
    }
}
