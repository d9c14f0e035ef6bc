/*
 * Polls for up to seven seconds until an "unlock" ad is ready, then shows it with a
 * LocalTaskUnlockCallback, whose close starts the task. A tick shows the ad early if the fragment
 * is attached, resumed and the ad is ready. When time runs out, one last check shows the ad or a
 * failure toast with an analytics error.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.ToastHelper;

public final class LocalTaskUnlockTimer extends CountDownTimer {

    public final Activity hostActivity;
    public final LocalTaskListFragment taskFragment;
    public final LocalTaskUnlockCallback rewardListener;

    public LocalTaskUnlockTimer(LocalTaskListFragment fragment, LocalTaskUnlockCallback rewardListener,
                                FragmentActivity activity, long countDownInterval) {
        // waits up to 7 seconds for an unlock ad to become ready
        super(7000L, countDownInterval);
        this.taskFragment = fragment;
        this.rewardListener = rewardListener;
        this.hostActivity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Ticks come every countDownInterval milliseconds; with an interval of 1000 there are
        // about seven chances before onFinish runs.
        if (taskFragment.getActivity() != null && taskFragment.isResumed()
                && AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", rewardListener);
            LocalTaskListFragment.setLoadingAdVisible(taskFragment, false);
            // cancel stops both further ticks and onFinish, so the ad is shown only once.
            cancel();
        }
    }

    @Override
    public final void onFinish() {
        LocalTaskListFragment.setLoadingAdVisible(taskFragment, false);
        // A paused fragment gets neither an ad nor a toast, but the loading indicator above is
        // still hidden.
        if (!taskFragment.isResumed()) {
            return;
        }
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", rewardListener);
        } else {
            ToastHelper.makeText(hostActivity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show();
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"),
                    "ErrorMessage_onCreate");
        }
        cancel();
    }

}
