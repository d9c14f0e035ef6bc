/*
 * Countdown that waits up to 7000 ms for an ad at any of the enter ad locations, then hands the
 * task's position, brief and key to the listener's tryUnlock. When tryUnlock returns true, the
 * task is marked unlocked and an ad_new_card event is logged. Either way, the loading indicator is
 * hidden and the timer is cancelled. Ticks do nothing while the fragment is not resumed. At
 * timeout a resumed fragment gets one final check, with a failure toast and an error event if no
 * ad is ready.
 */
package com.norsalix.art.activity.fragment;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;

import com.ixvonix.lib.TaskItem;
import com.ixvonix.lib.ToastHelper;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

public final class PaintingTaskUnlockTimer extends CountDownTimer {
    public final PaintingTaskListFragment taskFragment;
    public final FragmentActivity hostActivity;
    public final PaintingTaskListFragment.TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;
    public final String taskKey;
    public final int position;

    public PaintingTaskUnlockTimer(PaintingTaskListFragment taskListFragment, FragmentActivity fragmentActivity,
                            PaintingTaskListFragment.TaskClickListener taskClickListener,
                            PaintingTaskBrief paintingTaskBrief, String taskKey, int position, long countDownInterval) {
        super(7000L, countDownInterval);
        this.taskFragment = taskListFragment;
        this.hostActivity = fragmentActivity;
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
        this.taskKey = taskKey;
        this.position = position;
    }

    @Override
    public void onTick(long l) {
        // Only isResumed gates the tick; getActivity is not checked.
        if (this.taskFragment.isResumed()) {
            FragmentActivity activity = this.hostActivity;

            // Checks enterAdLocations rather than unlockAdLocations.
            List<TaskItem> permissions = PaintingTaskListFragment.enterAdLocations;

            if (AdConfig.isAnyAdReady(activity, permissions)) {
                if (this.taskClickListener.tryUnlock(this.position, this.taskBrief, this.taskKey)) {
                    AdEvents.logEvent("ad_new_card");
                    this.taskClickListener.setTaskUnlocked(this.taskBrief, false);
                }

                // Reached whenever an ad is ready, even if tryUnlock returned false, so a refused
                // unlock still ends the wait and the polling.
                this.taskFragment.setLoadingAdVisible(false);
                this.cancel();
            }
        }
    }

    @Override
    public void onFinish() {
        if (!this.taskFragment.isResumed()) {
            return;
        }
        PaintingTaskListFragment taskFragment = this.taskFragment;
        taskFragment.setLoadingAdVisible(false);
        FragmentActivity fragmentActivity = this.hostActivity;
        List<TaskItem> permissions = PaintingTaskListFragment.enterAdLocations;
        if (AdConfig.isAnyAdReady(fragmentActivity, permissions)) {
            // Same step as in onTick, except that here the unlock is recorded before the event is
            // logged.
            if (this.taskClickListener.tryUnlock(this.position, this.taskBrief, this.taskKey)) {
                this.taskClickListener.setTaskUnlocked(this.taskBrief, false);
                AdEvents.logEvent("ad_new_card");
            }
        } else {
            ToastHelper.makeText(this.hostActivity,
                    R.string.toast_message_unlock_fail, 0).show();
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"), "ErrorMessage_onCreate");
        }
        this.cancel();
    }
}
