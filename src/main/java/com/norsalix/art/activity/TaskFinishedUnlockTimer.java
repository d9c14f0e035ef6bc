/*
 * Polls AdManager's single "unlock" placement for a time chosen by the caller and shows it with a
 * TaskFinishedUnlockCallback the first time it is ready. If time runs out first, it hides the
 * loading view, invokes the activity's stateCallback and logs an error. Like
 * TaskFinishedRewardTimer, it checks no loading flag.
 */
package com.norsalix.art.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.AdManager;

public final class TaskFinishedUnlockTimer extends CountDownTimer {
    public final TaskFinishedUnlockCallback callback;
    public final TaskFinishedWithRecommendListActivity activity;

    public TaskFinishedUnlockTimer(TaskFinishedUnlockCallback callback, TaskFinishedWithRecommendListActivity activity,
                                   long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.setLoadingAdVisible(false);
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", callback);
        } else {
            activity.stateCallback.invoke();
            Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
            Analytics.logEvent(bundle, "ErrorMessage_onCreate");
        }
        cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // When the ad is ready, the timer is cancelled before the show, so later ticks and
        // onFinish do not show it again.
        if (AdManager.isAdReady("unlock")) {
            cancel();
        }
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", callback);
            this.activity.setLoadingAdVisible(false);
            cancel();
        }
    }
}
