/*
 * Waits up to 7 seconds (7000 ms) for the "unlock" ad while the activity's loading view is up.
 * Each tick shows the ad as soon as AdManager reports it ready, and onFinish makes one last
 * attempt or else shows an unlock-failure toast and logs an error event. The activity's
 * isLoadingAd flag gates both paths, so a cleared flag stops either one from showing anything.
 */
package com.norsalix.art.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.ToastHelper;

public final class DailyDetailAdTimer extends CountDownTimer {
    public final DailyDetailActivity activity;
    public final Activity hostActivity;

    public DailyDetailAdTimer(DailyDetailActivity activity, DailyDetailActivity hostActivity,
                              long countDownInterval) {
        super(7000L, countDownInterval);
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onFinish() {
        // If the loading view was already dismissed, the time ran out with nothing pending, so no
        // toast or event fires.
        if (!this.activity.isLoadingAd) {
            return;
        }
        DailyDetailActivity.setLoadingAdVisible(this.activity, false);
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock");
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
        if (this.activity.isLoadingAd && AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock");
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            DailyDetailActivity.setLoadingAdVisible(this.activity, false);
            // Cancelling stops later ticks and the finish call, so this timer does not show the ad
            // a second time.
            cancel();
        }
    }
}
