/*
 * Reacts to the events of a rewarded ad for the "hint" placement, logging analytics under names
 * starting with RV_Hint and granting a heart bonus. The reward is split across two callbacks:
 * onRewarded only records it in the shared RewardState, and onAdClosed later pays it out and
 * clears it, so the grant happens once the ad is dismissed. Every analytics event, and the ad
 * preload on close, happens only when AdConfig.instance.isMaxSource("hint") returns false.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PrincessEventInfo;

public final class HintRewardCallback extends AdManager.AdCallback2 {

    public final FragmentActivity activity;
    public final RewardState rewardState;

    public HintRewardCallback(FragmentActivity activity, RewardState state) {
        this.activity = activity;
        this.rewardState = state;
    }

    @Override
    public void onAdLoadFailed(String error) {

        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf(
                        "result", "fail", "adType", "admob"),
                    "RV_Hint_Request");
        }
    }

    @Override
    public void onAdLoaded(Object ad) {

        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf(
                        "result", "success", "adType", "admob"),
                    "RV_Hint_Request");
        }
    }

    @Override
    public void onAdShown() {

        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf("adType", "admob"),
                    "RV_Hint_Show");
        }
    }

    @Override
    public void onRewarded(int coins, String type) {
        // Only the flag is set here; the hearts are added in onAdClosed, which must follow for the
        // reward to be paid.
        rewardState.rewarded = true;

        if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf("adType", "admob"),
                    "RV_Hint_Finish");
        }
    }

    @Override
    public void onAdClosed() {

        if (!AdConfig.instance.isMaxSource("hint")) {
            // Preloads the next hint ad on every close, rewarded or not, under the same
            // isMaxSource condition as the logging.
            AdConfig.preloadAds(
                            activity, 
                            "hint",
                            PaintingTaskListFragment.unlockAdLocations,
                            false);
        }

        if (rewardState.rewarded) {
            // Clearing the flag before paying keeps a later close without a reward from adding
            // another 200 hearts.
            rewardState.rewarded = false;
            PrincessEventInfo.Companion.getPrincessEventInfo().addHeart(200);

            if (!AdConfig.instance.isMaxSource("hint")) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf("adType", "admob"),
                        "RV_Hint_Close_Rewarded");
            }
        } else if (!AdConfig.instance.isMaxSource("hint")) {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf("adType", "admob"),
                    "RV_Hint_Close_No_Rewarded");
        }
    }
}
