package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.ToastHelper;

/**
 * Waits up to 7000 ms for the "unlock" reward ad, then shows it with RankingUnlockRunnable as
 * listener.
 */
public final class RankingAdWaitTimer extends CountDownTimer {

    public final RankingFragment fragment;
    public final RankingUnlockRunnable clickListener;
    public final Activity activity;

    public RankingAdWaitTimer(RankingFragment rankingFragment, RankingUnlockRunnable onAdUnlockedService,
                       FragmentActivity activity, long j2) {
        super(7000L, j2);
        this.fragment = rankingFragment;
        this.clickListener = onAdUnlockedService;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // At timeout the loading view is hidden; nothing else happens unless the fragment is
        // resumed.
        fragment.setLoadingAdVisible(false);
        if (!fragment.isResumed()) {
            return;
        }
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", clickListener);
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, 0).show();
            Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
            Analytics.logEvent(bundle, "ErrorMessage_onCreate");
        }
        cancel();
    }

    @Override
    public final void onTick(long j2) {
        // Showing the ad, hiding the loading view and cancelling all happen on the first tick at
        // which the fragment is attached and resumed and the ad is ready.
        if (fragment.getActivity() != null && fragment.isResumed() && AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", clickListener);
            fragment.setLoadingAdVisible(false);
            cancel();
        }
    }
}
