/*
 * Waits up to seven seconds for an enter ad to become ready so that the callback can show an
 * unlock ad for a task card. Each tick checks readiness. The first time any ad location is ready,
 * it asks the callback to show the ad; if that succeeds, it marks the tag, logs "ad_new_card" and
 * flags the host dialog as pending, then cancels. If no tick saw a ready ad, onFinish makes one
 * last check and otherwise shows a failure toast and logs the error.
 */
package com.ixvonix.lib;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PaintingTaskBrief;

public final class AdUnlockTimer extends CountDownTimer {

    public AdUnlockTimer(FragmentActivity fragmentActivity, TaskBriefListener taskCard, PaintingTaskBrief paintingTaskBrief,
                         String taskKey, int cardIndex, String unlockTag, TaskDetailDialogFragment taskManager, long interval) {
        super(7000L, interval);
        this.activity = fragmentActivity;
        this.callback = taskCard;
        this.brief = paintingTaskBrief;
        this.taskKey = taskKey;
        this.cardIndex = cardIndex;
        this.unlockTag = unlockTag;
        this.host = taskManager;
    }

    @Override
    public final void onFinish() {
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.enterAdLocations)) {
            if (this.callback.showUnlockAd(this.cardIndex, this.brief, this.taskKey)) {
                this.callback.markShownEnterAd(this.unlockTag, false);
                AdEvents.logEvent("ad_new_card");
                this.host.setPending(true);
            }
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, 0).show();
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"), "ErrorMessage_onCreate");
        }
        cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.enterAdLocations)) {
            if (callback.showUnlockAd(cardIndex, brief, taskKey)) {
                AdEvents.logEvent("ad_new_card");
                callback.markShownEnterAd(unlockTag, false);
                host.setPending(true);
            }

            // The timer is cancelled once an ad is ready even when showUnlockAd returns false, so
            // a refused show is not retried.
            cancel();
        }
    }

    public final FragmentActivity activity;

    public final TaskBriefListener callback;

    public final PaintingTaskBrief brief;

    public final String taskKey;

    public final int cardIndex;

    public final String unlockTag;

    public final TaskDetailDialogFragment host;
}
