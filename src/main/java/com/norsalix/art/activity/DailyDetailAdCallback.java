/*
 * Handles a rewarded ad for one daily-detail task: onRewarded sets the shared RewardState flag and
 * reports the task unlocked to the listener, and onAdClosed hides the loading view and opens the
 * task only if that flag was set, so an ad closed early leaves the task locked.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.RewardState;

public final class DailyDetailAdCallback extends AdManager.AdCallback2 {
    public final DailyDetailActivity activity;
    public final RewardState adState;
    public final String taskId;
    public final DailyDetailTaskClickListener listener;

    public DailyDetailAdCallback(DailyDetailActivity activity, RewardState adState,
                                 String taskId, DailyDetailTaskClickListener listener) {
        this.activity = activity;
        this.adState = adState;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        DailyDetailActivity.setLoadingAdVisible(this.activity, false);
        if (this.adState.rewarded) {
            AdEvents.logEvent("ad_special_card");
            this.activity.openTask(this.taskId);
        }
    }

    @Override
    public final void onRewarded(int errorCode, String errorMessage) {
        this.adState.rewarded = true;
        // The false argument goes straight to the listener; DailyDetailTaskClickHandler passes
        // true on its ticket or diamond path instead.
        this.listener.onTaskUnlocked(this.taskId, false);
    }
}
