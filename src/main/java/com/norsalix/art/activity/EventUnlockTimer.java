/*
 * Waits up to seven seconds for the "unlock" ad while the event detail screen is waiting for one.
 * It shows the ad as soon as a tick finds it ready, or shows a failure toast and logs an error
 * when time runs out. The activity's isWaitingForAd flag is the shared state: both callbacks act
 * only while it is set and clear it when they act, so one wait shows the ad at most once.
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

public final class EventUnlockTimer extends CountDownTimer {
    public final Activity activity;
    public final ModuleEventDetailActivity eventActivity;

    /**
     * The countdown always lasts 7000 ms, and j is the tick interval, so readiness is rechecked
     * every j ms. The same activity is passed twice: once as the screen whose flag is read, once
     * as the Context for the toast.
     */
    public EventUnlockTimer(ModuleEventDetailActivity moduleEventDetailActivity, ModuleEventDetailActivity moduleEventDetailActivity2, long j) {
        super(7000, j);
        this.eventActivity = moduleEventDetailActivity;
        this.activity = moduleEventDetailActivity2;
    }

    @Override
    public final void onFinish() {
        ModuleEventDetailActivity moduleEventDetailActivity = this.eventActivity;
        // If a tick already showed the ad, the flag is false and time running out does nothing.
        if (moduleEventDetailActivity.isWaitingForAd) {
            ModuleEventDetailActivity.setWaitingForAd(moduleEventDetailActivity, false);
            if (AdManager.isAdReady("unlock")) {
                AdManager.showAd("unlock");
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
        ModuleEventDetailActivity moduleEventDetailActivity = this.eventActivity;
        if (moduleEventDetailActivity.isWaitingForAd && AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock");
            Analytics.logEvent("RewardVideo_SpecialCard_show");
            ModuleEventDetailActivity.setWaitingForAd(this.eventActivity, false);
            cancel();
        }
    }
}
