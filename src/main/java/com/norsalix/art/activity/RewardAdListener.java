/*
 * Follows the same reward flow as RewardAdCallback, adding analytics for each ad stage and a quiet
 * preload of the next unlock ad on close. onRewarded records the reward in the shared RewardState,
 * and onAdClosed reads it afterwards. The reward is therefore applied only after the ad is
 * dismissed, and only if it was earned. RewardAdTimer hands this listener to AdConfig.showAd, so
 * these callbacks follow whichever ad it shows.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import android.app.Activity;
import android.os.Bundle;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.RewardState;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;

public final class RewardAdListener extends AdManager.AdCallback2 {
    public final Activity activity;
    public final ModuleEventDetailActivity eventActivity;
    public final ModuleEventDetailActivity.RewardCloseListener listener;
    public final String placement;
    public final RewardState rewardState;

    /**
     * The same activity is passed twice: once as the screen whose reward is applied, once as the
     * Context for preloading.
     */
    public RewardAdListener(ModuleEventDetailActivity moduleEventDetailActivity, ModuleEventDetailActivity moduleEventDetailActivity2, RewardState rewardState2, String str, ModuleEventDetailActivity.RewardCloseListener rewardCloseListener) {
        this.eventActivity = moduleEventDetailActivity;
        this.activity = moduleEventDetailActivity2;
        this.rewardState = rewardState2;
        this.placement = str;
        this.listener = rewardCloseListener;
    }

    @Override
    public final void onAdClosed() {
        ModuleEventDetailActivity.setWaitingForAd(this.eventActivity, false);
        AdConfig adConfig = AdConfig.instance;
        Activity activity2 = this.activity;
        adConfig.getClass();
        // The preload runs on every close, before reward handling, so a following unlock attempt
        // can find an ad ready.
        AdConfig.preloadAdsQuietly(activity2, "unlock", PaintingTaskListFragment.unlockAdLocations);
        // The early return makes the rewarded and unrewarded close events exclusive: each close
        // logs exactly one of them.
        if (this.rewardState.rewarded) {
            this.eventActivity.applyReward(this.placement);
            Bundle bundle = BundleUtils.bundleOf("adType", "admob");
            Analytics.logEvent(bundle, "RV_SpecialCard_Close_Rewarded");
            return;
        }
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Close_No_Rewarded");
    }

    @Override
    public final void onAdLoadFailed(String str) {
        // Load failure and success share one event name and are told apart by the result value.
        Bundle bundle = BundleUtils.bundleOf("result", "fail", "adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Request");
    }

    @Override
    public final void onAdLoaded(Object obj) {
        Bundle bundle = BundleUtils.bundleOf("result", "success", "adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Request");
    }

    /**
     * Sets the flag that onAdClosed checks, notifies the listener, and logs the finish event; the
     * reward itself is applied only at close.
     */
    @Override
    public final void onRewarded(int i, String str) {
        this.rewardState.rewarded = true;
        this.listener.onRewardEarned(this.placement, false);
        AdEvents adEvents = AdEvents.INSTANCE;
        adEvents.getClass();
        AdEvents.logEvent("ad_special_card");
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Finish");
    }

    @Override
    public final void onAdShown() {
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Show");
    }
}
