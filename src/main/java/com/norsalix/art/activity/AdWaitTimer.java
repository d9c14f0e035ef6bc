/*
 * Countdown that waits up to seven seconds for an enter ad to become ready before unlocking a new
 * recommended card. Each tick checks the enter ad locations, and the first tick that finds an ad
 * ready tries the unlock, hides the loading view and stops the timer. If no ad is ready by the
 * end, onFinish tries once more and otherwise shows a failure toast and logs an error event.
 */
package com.norsalix.art.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.ixvonix.lib.ToastHelper;
import com.norsalix.art.model.PaintingTaskBrief;

public final class AdWaitTimer extends CountDownTimer {

    public final TaskFinishedWithRecommendListActivity activity;
    public final TaskFinishedWithRecommendListActivity.RecommendCardCallbacks clickListener;
    public final PaintingTaskBrief index;
    public final String key;
    public final int placement;
    public final String paintingTaskBrief;

    public AdWaitTimer(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity,
                  TaskFinishedWithRecommendListActivity.RecommendCardCallbacks recommendCardCallbacks,
                  PaintingTaskBrief paintingTaskBrief, String str
            , int i2, String str2, long j2) {
        // Runs 7000 ms in total with the caller's tick interval; for example, an interval of 500
        // gives about fourteen checks before onFinish.
        super(7000L, j2);
        this.activity = taskFinishedWithRecommendListActivity;
        this.clickListener = recommendCardCallbacks;
        this.index = paintingTaskBrief;
        this.key = str;
        this.placement = i2;
        this.paintingTaskBrief = str2;
    }

    @Override
    public final void onFinish() {
        activity.setLoadingAdVisible(false);
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.enterAdLocations)) {
            // saveShownEnterAdTask, the event and the free-unlock flag follow only when
            // unlockNewCard reports success.
            if (clickListener.unlockNewCard(placement, index, key)) {
                clickListener.saveShownEnterAdTask(paintingTaskBrief, false);
                Analytics.logEvent("ad_new_card");
                activity.setFreeUnlock(true);
            }
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, 0).show();
            Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
            Analytics.logEvent(bundle, "ErrorMessage_onCreate");
        }
        cancel();
    }

    @Override
    public final void onTick(long j2) {
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.enterAdLocations)) {
            if (clickListener.unlockNewCard(placement, index, key)) {
                Analytics.logEvent("ad_new_card");
                clickListener.saveShownEnterAdTask(paintingTaskBrief, false);
                activity.setFreeUnlock(true);
            }
            // The loading view is hidden and the timer stopped once an ad is ready, even if
            // unlockNewCard returned false.
            activity.setLoadingAdVisible(false);
            cancel();
        }
    }
}
