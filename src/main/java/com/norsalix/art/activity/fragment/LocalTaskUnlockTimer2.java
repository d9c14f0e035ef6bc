/*
 * Countdown that polls on each tick whether any unlock ad location is ready. As soon as one is, it
 * shows the ad with the reward callback and cancels itself, so no second show follows. A tick acts
 * only while the fragment has an activity and is resumed; otherwise that tick is skipped and
 * polling continues. When the window ends, onFinish makes one last check. If no ad is ready then,
 * it shows a failure toast and logs an error event.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.TaskItem;
import com.ixvonix.lib.ToastHelper;

import java.util.List;

/**
 * Waits up to 7 seconds for an "unlock" ad to become ready. It checks on every tick and shows the
 * ad as soon as one is ready while the fragment is resumed.
 */
public final class LocalTaskUnlockTimer2 extends CountDownTimer {
    public final LocalTaskListFragment taskFragment;
    public final Activity hostActivity;
    /**
     * This callback is passed to showAd, so it handles the reward and close events that come after
     * the ad.
     */
    public final LocalTaskRewardAdCallback rewardCallback;

    public LocalTaskUnlockTimer2(LocalTaskListFragment taskListFragment, FragmentActivity fragmentActivity,
                          LocalTaskRewardAdCallback localTaskRewardAdCallback, long countDownInterval) {
        // The total window is fixed at 7000 ms, and only the tick interval comes from the caller.
        // For example, an interval of 500 ms gives roughly 14 checks.
        super(7000L, countDownInterval);
        this.taskFragment = taskListFragment;
        this.hostActivity = fragmentActivity;
        this.rewardCallback = localTaskRewardAdCallback;
    }

    @Override
    public final void onTick(long l) {
        // The check is skipped while the fragment is detached or paused, so no ad is shown over
        // another screen. The timer keeps running and a later tick can still act.
        if (this.taskFragment.getActivity() == null || !this.taskFragment.isResumed()) {
            return;
        }

        final Activity activity = this.hostActivity;
        final List<TaskItem> unlockAdLocations = PaintingTaskListFragment.unlockAdLocations;

        if (AdConfig.isAnyAdReady(activity, unlockAdLocations)) {
            AdConfig.showAd(this.hostActivity, "unlock", unlockAdLocations, this.rewardCallback);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            LocalTaskListFragment.setLoadingAdVisible(this.taskFragment, false);
            // Cancelling stops further ticks and also prevents onFinish. Without it, a later tick
            // or the finish check could show a second ad.
            this.cancel();
        }
    }

    @Override
    public final void onFinish() {
        // The loading indicator is hidden at timeout. If the fragment is not resumed, no ad or
        // toast appears.
        LocalTaskListFragment.setLoadingAdVisible(this.taskFragment, false);
        if (!this.taskFragment.isResumed()) {
            return;
        }

        final Activity activity = this.hostActivity;
        final List<TaskItem> unlockAdLocations = PaintingTaskListFragment.unlockAdLocations;
        if (AdConfig.isAnyAdReady(activity, unlockAdLocations)) {
            AdConfig.showAd(this.hostActivity, "unlock", unlockAdLocations, this.rewardCallback);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
        } else {
            int resId = R.string.toast_message_unlock_fail;
            ToastHelper.makeText(this.hostActivity, resId, 0).show();
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"), "ErrorMessage_onCreate");
        }
        this.cancel();
    }
}
