/*
 * Countdown that waits for the "unlock" ad placement to become ready and then shows it with the
 * given unlock callback, hiding the fragment's loading indicator. A tick acts only while the
 * fragment has an activity and is resumed. When the fixed 7000 ms window ends, onFinish checks
 * only whether the fragment is resumed. If it is, onFinish hides the indicator and either shows an
 * ad that is now ready or shows a failure toast and logs an error event.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.ToastHelper;

public final class PaintingTaskAdTimer extends CountDownTimer {
    public final PaintingTaskListFragment taskFragment;
    /**
     * This callback receives the ad's events; its close handler unlocks the task and marks the
     * detail opened.
     */
    public final PaintingTaskUnlockAdCallback unlockCallback;
    public final Activity hostActivity;

    public PaintingTaskAdTimer(PaintingTaskListFragment taskListFragment, PaintingTaskUnlockAdCallback paintingTaskUnlockAdCallback,
                        FragmentActivity fragmentActivity, long countDownInterval) {
        super(7000L, countDownInterval);
        this.taskFragment = taskListFragment;
        this.unlockCallback = paintingTaskUnlockAdCallback;
        this.hostActivity = fragmentActivity;
    }

    @Override
    public void onTick(long l) {
        // The ad is shown as soon as the placement is ready while the fragment is resumed.
        // Cancelling keeps it to a single show.
        if (this.taskFragment.getActivity() != null && this.taskFragment.isResumed()
                && AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", this.unlockCallback);
            PaintingTaskListFragment taskFragment = this.taskFragment;
            taskFragment.setLoadingAdVisible(false);
            this.cancel();
        }
    }

    @Override
    public void onFinish() {
        // If the fragment is not resumed at timeout, this returns before the loading indicator is
        // hidden, so the indicator is left as it was.
        if (!this.taskFragment.isResumed()) {
            return;
        }
        PaintingTaskListFragment taskFragment = this.taskFragment;
        taskFragment.setLoadingAdVisible(false);
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", this.unlockCallback);
        } else {
            ToastHelper.makeText(this.hostActivity,
                    R.string.toast_message_unlock_fail, 0).show();
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"), "ErrorMessage_onCreate");
        }
        this.cancel();
    }
}
