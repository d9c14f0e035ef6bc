/*
 * Waits up to 7 seconds for any ad among the shared unlock locations while the daily-detail
 * loading view is shown. It shows that ad through AdConfig with a DailyDetailRewardCallback, so
 * reward and close handling go through that callback. Ticks show the ad as soon as one is ready.
 * onFinish tries once more and otherwise shows an unlock-failure toast and logs an error. It
 * checks a location list, where DailyDetailAdTimer checks a single AdManager placement.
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

public final class DailyDetailRewardTimer extends CountDownTimer {
    public final DailyDetailActivity activity;
    public final Activity hostActivity;
    public final DailyDetailRewardCallback callback;

    public DailyDetailRewardTimer(DailyDetailActivity activity, DailyDetailActivity hostActivity,
                                  DailyDetailRewardCallback callback, long countDownInterval) {
        super(7000L, countDownInterval);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        // When the loading view is already gone, the user sees neither an ad nor the failure
        // toast.
        if (!this.activity.isLoadingAd) {
            return;
        }
        DailyDetailActivity.setLoadingAdVisible(this.activity, false);
        List<TaskItem> unlockLocations = PaintingTaskListFragment.unlockAdLocations;
        if (AdConfig.INSTANCE.isAnyAdReady(this.activity, unlockLocations)) {
            AdConfig.INSTANCE.showAd(this.hostActivity, "unlock", unlockLocations, this.callback);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
        } else {
            ToastHelper.Companion.makeText(this.hostActivity, R.string.toast_message_unlock_fail, 0)
                    .show();
            Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
            Analytics.logEvent(bundle, "ErrorMessage_onCreate");
        }
        cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The static list is read again on each tick, so a replacement of that field takes effect
        // on the next tick.
        List<TaskItem> unlockLocations = PaintingTaskListFragment.unlockAdLocations;
        if (this.activity.isLoadingAd && AdConfig.INSTANCE.isAnyAdReady(this.activity, unlockLocations)) {
            AdConfig.INSTANCE.showAd(this.hostActivity, "unlock", unlockLocations, this.callback);
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            DailyDetailActivity.setLoadingAdVisible(this.activity, false);
            cancel();
        }
    }
}
