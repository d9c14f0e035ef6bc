/*
 * Reacts to the lifecycle of a rewarded hint ad for a check-in day view. onRewarded sets a flag in
 * the shared RewardState, and onAdClosed consumes that flag and runs the check-in through the
 * EasterFragment. A check-in therefore needs a reward followed by a close. Every callback logs
 * analytics tagged admob, and onAdClosed preloads the next hint ads, unless AdConfig reports that
 * the hint slot uses a Max source.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.view.EasterCheckInDayView;

public final class HintRewardedAdListener extends AdManager.AdCallback2 {
    public final FragmentActivity activity;
    public final RewardState rewardState;
    public final EasterFragment hintController;
    public final EasterCheckInDayView dayView;

    public HintRewardedAdListener(
            FragmentActivity activity,
            RewardState rewardState,
            EasterFragment hintController,
            EasterCheckInDayView dayView) {
        this.activity = activity;
        this.rewardState = rewardState;
        this.hintController = hintController;
        this.dayView = dayView;
    }

    @Override
    public final void onAdClosed() {
        // Preloading on close gets the next ad ready for the same hint locations.
        if (!AdConfig.instance.isMaxSource("hint")) {
            AdConfig.instance.preloadAds(this.activity, "hint", PaintingTaskActivity.hintAdLocations, false);
        }

        if (this.rewardState.rewarded) {
            // The flag is cleared before the check-in, so a later close without a new reward takes
            // the No_Rewarded branch.
            this.rewardState.rewarded = false;
            this.hintController.handleCheckIn(this.dayView, false);
            if (!AdConfig.instance.isMaxSource("hint")) {
                Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Close_Rewarded");
            }
        } else if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Close_No_Rewarded");
        }

    }

    @Override
    public final void onAdLoadFailed(String error) {
        if (!AdConfig.instance.isMaxSource("hint")) {
            // Load failure and load success share the event name RV_Hint_Request and differ only
            // in the result value.
            Analytics.logEvent(BundleUtils.bundleOf("result", "fail", "adType", "admob"), "RV_Hint_Request");
        }
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("result", "success", "adType", "admob"), "RV_Hint_Request");
        }
    }

    @Override
    public final void onRewarded(int code, String error) {
        // The reward is marked, so the following close runs the check-in.
        this.rewardState.rewarded = true;
        // Unlike the logging, setting the reward flag does not depend on the ad source.
        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Finish");
        }
    }

    @Override
    public final void onAdShown() {
        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Show");
        }

    }
}
