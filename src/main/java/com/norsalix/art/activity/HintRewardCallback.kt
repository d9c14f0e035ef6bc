/*
 * Handles the lifecycle of a rewarded ad shown for hints, logging load, show and close events and
 * turning a finished view into added hints. onRewarded only sets the activity's pendingSelection
 * flag and adds hints through the view model. The follow-up waits for onAdClosed, which clears the
 * flag, sets makeRewardReceived and posts a HintRewardRunnable on the activity's handler. Every
 * admob-tagged event is logged only when the hint placement is not a Max source.
 */
package com.norsalix.art.activity

import com.ixvonix.lib.AdManager

import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.HintRewardHelper
import com.ixvonix.lib.HintRewardRunnable

class HintRewardCallback(
    private val hintIndex: Int,
    private val activity: PaintingTaskActivity
) : AdManager.AdCallback2() {
    override fun onAdShown() = activity.run {
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Show")
        }
        // The event is "doublehint" when hintIndex equals twice HintRewardHelper.rewardCount, for
        // example rewardCount 3 with hintIndex 6; any other index logs "hint".
        Analytics.logAdEvent(if (hintIndex == HintRewardHelper.rewardCount * 2) "doublehint" else "hint")
    }

    override fun onRewarded(rewardType: Int, rewardAmount: String?) {
        activity.pendingSelection = true
        activity.hintRewardViewModel.addHints(hintIndex)
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Finish")
        }
    }

    override fun onAdLoaded(data: Any?) {
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("result", "success", "adType", "admob"), "RV_Hint_Request")
        }
    }

    override fun onAdLoadFailed(data: String?) {
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("result", "fail", "adType", "admob"), "RV_Hint_Request")
        }
    }

    override fun onAdClosed() = activity.run {
        hideLoading()
        if (!AdConfig.isMaxSource("hint")) {
            AdConfig.preloadAds(this, "hint", PaintingTaskActivity.hintAdLocations, false)
        }
        if (pendingSelection) {
            // pending for real reward received
            makeRewardReceived = true

            pendingSelection = false
            handler.post(HintRewardRunnable(hintIndex, this))
            if (!AdConfig.isMaxSource("hint")) {
                Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Close_Rewarded")
            }
        } else {
            if (!AdConfig.isMaxSource("hint")) {
                Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Close_No_Rewarded")
            }
        }
    }
}
