/*
 * Polls for up to seven seconds for an ad among the shared unlock ad locations while the event
 * detail screen waits. It shows the first ready ad through AdConfig with the given
 * RewardAdListener. If none is ready when time runs out, it shows a failure toast and logs an
 * error. Unlike EventUnlockTimer, readiness is checked across a list of locations, and a tick
 * cancels the timer once the wait is no longer pending. The activity's isWaitingForAd flag is
 * cleared whenever an ad is shown or time runs out.
 */
package com.norsalix.art.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.TaskItem;
import com.ixvonix.lib.ToastHelper;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;

import java.util.List;

public final class RewardAdTimer extends CountDownTimer {
    public final Activity activity;
    public final ModuleEventDetailActivity eventActivity;
    public final RewardAdListener listener;

    /**
     * The countdown always lasts 7000 ms with tick interval j. The listener receives the ad's
     * callbacks when it is shown.
     */
    public RewardAdTimer(ModuleEventDetailActivity moduleEventDetailActivity, ModuleEventDetailActivity moduleEventDetailActivity2, RewardAdListener rewardAdListener, long j) {
        super(7000, j);
        this.eventActivity = moduleEventDetailActivity;
        this.activity = moduleEventDetailActivity2;
        this.listener = rewardAdListener;
    }

    @Override
    public final void onFinish() {
        ModuleEventDetailActivity moduleEventDetailActivity = this.eventActivity;
        if (moduleEventDetailActivity.isWaitingForAd) {
            ModuleEventDetailActivity.setWaitingForAd(moduleEventDetailActivity, false);
            AdConfig adConfig = AdConfig.instance;
            Activity activity2 = this.activity;
            List<TaskItem> list = PaintingTaskListFragment.unlockAdLocations;
            adConfig.getClass();
            // The same location list goes to the readiness check and to showAd, so the ad shown
            // comes from the set that was checked.
            if (AdConfig.isAnyAdReady(activity2, list)) {
                AdConfig.showAd(this.activity, "unlock", list, this.listener);
                Analytics.logEvent("RewardVideo_SpecialCard_show");
            } else {
                ToastHelper.makeText(this.activity, R.string.toast_message_unlock_fail, 0).show();
                Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
                Analytics.logEvent(bundle, "ErrorMessage_onCreate");
            }
            cancel();
        }
    }

    @Override
    public final void onTick(long j) {
        // Once no wait is pending, the timer stops here.
        if (!this.eventActivity.isWaitingForAd) {
            cancel();
            return;
        }
        AdConfig adConfig2 = AdConfig.instance;
        Activity activity3 = this.activity;
        List<TaskItem> list2 = PaintingTaskListFragment.unlockAdLocations;
        adConfig2.getClass();
        if (AdConfig.isAnyAdReady(activity3, list2)) {
            AdConfig.showAd(this.activity, "unlock", list2, this.listener);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            // Clearing the flag after showing makes a later onFinish do nothing.
            ModuleEventDetailActivity.setWaitingForAd(this.eventActivity, false);
            cancel();
        }
    }
}
