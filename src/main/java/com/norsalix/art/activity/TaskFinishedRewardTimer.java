/*
 * Waits for a time chosen by the caller for any ad among the task-finished screen's unlock
 * locations, and shows it through AdConfig with a TaskFinishedAdCallback as soon as one is ready.
 * No loading flag is checked, so it acts whenever it is running. If time runs out with no ad
 * ready, it hides the loading view, invokes the activity's stateCallback and logs an error event.
 * The same activity is held twice: as a plain Activity for AdConfig calls and as activity2 for the
 * loading view and stateCallback.
 */
package com.norsalix.art.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.TaskItem;

import java.util.List;

public final class TaskFinishedRewardTimer extends CountDownTimer {
    public final Activity activity;
    public final TaskFinishedAdCallback callback;
    public final TaskFinishedWithRecommendListActivity activity2;

    public TaskFinishedRewardTimer(TaskFinishedWithRecommendListActivity activity,
                                   TaskFinishedAdCallback callback,
                                   TaskFinishedWithRecommendListActivity activity2,
                                   long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.callback = callback;
        this.activity2 = activity2;
    }

    @Override
    public final void onFinish() {
        this.activity2.setLoadingAdVisible(false);
        List<TaskItem> unlockLocations = TaskFinishedWithRecommendListActivity.unlockAdLocations;

        if (AdConfig.INSTANCE.isAnyAdReady(this.activity, unlockLocations)) {
            AdConfig.INSTANCE.showAd(this.activity, "unlock", unlockLocations, this.callback);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
        } else {
            this.activity2.stateCallback.invoke();
            Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
            Analytics.logEvent(bundle, "ErrorMessage_onCreate");
        }
        cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        List<TaskItem> unlockLocations = TaskFinishedWithRecommendListActivity.unlockAdLocations;

        // A ready ad cancels the timer first, so no further ticks or finish call follow; the show
        // below still runs in this same tick.
        if (AdConfig.INSTANCE.isAnyAdReady(this.activity, unlockLocations)) {
            cancel();
        }
        if (AdConfig.INSTANCE.isAnyAdReady(this.activity, unlockLocations)) {
            AdConfig.INSTANCE.showAd(this.activity, "unlock", unlockLocations, this.callback);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            this.activity2.setLoadingAdVisible(false);
            cancel();
        }
    }
}
