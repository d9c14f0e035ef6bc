/*
 * Waits up to seven seconds for any unlock ad location to be ready, then shows a special-card ad
 * from the ranking screen that reports to a RankingAdCallback. Each tick needs the fragment
 * attached and resumed and AdConfig to have an ad ready for
 * PaintingTaskListFragment.unlockAdLocations. The first success shows the ad, logs a show event,
 * hides the loading indicator and cancels. On finish, one last check shows the ad or a failure
 * toast with an error event.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.ToastHelper;

public final class RankingRewardTimer extends CountDownTimer {

    public final Activity hostActivity;
    public final RankingFragment rankingFragment;
    public final RankingAdCallback unlockListener;

    public RankingRewardTimer(RankingFragment fragment, FragmentActivity activity,
                              RankingAdCallback unlockListener, long countDownInterval) {
        // waits up to 7 seconds for an unlock ad to become ready
        super(7000L, countDownInterval);
        this.rankingFragment = fragment;
        this.hostActivity = activity;
        this.unlockListener = unlockListener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Both attachment and resumed state must hold, so a tick while the screen is paused or
        // detached is skipped and polling goes on.
        if (rankingFragment.getActivity() != null && rankingFragment.isResumed()
                && AdConfig.instance.isAnyAdReady(hostActivity, PaintingTaskListFragment.unlockAdLocations)) {
            AdConfig.instance.showAd(hostActivity, "unlock", PaintingTaskListFragment.unlockAdLocations, unlockListener);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            rankingFragment.setLoadingAdVisible(false);
            cancel();
        }

    }

    @Override
    public final void onFinish() {
        rankingFragment.setLoadingAdVisible(false);
        // A paused fragment gets no ad and no toast, but the loading indicator above has already
        // been hidden.
        if (!rankingFragment.isResumed()) {
            return;
        }

        if (AdConfig.instance.isAnyAdReady(hostActivity, PaintingTaskListFragment.unlockAdLocations)) {
            AdConfig.instance.showAd(hostActivity, "unlock", PaintingTaskListFragment.unlockAdLocations, unlockListener);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
        } else {
            ToastHelper.makeText(hostActivity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show();
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"),
                    "ErrorMessage_onCreate");
        }
        cancel();
    }

}
