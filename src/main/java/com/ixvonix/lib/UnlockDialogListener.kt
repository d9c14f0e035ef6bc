package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTaskBrief

/** Connects the unlock loading dialog to the daily list for one [task]. */
class UnlockDialogListener(
    private val fragment: DailyLegacyFragment,
    private val listener: DailyLegacyFragment.TaskCardClickListener,
    private val activity: FragmentActivity,
    private val task: PaintingTaskBrief,
    private val fragmentManager: FragmentManager
) : UnlockRewardLoadingDialog.RewardCallback {
    /** Opens the diamond store when diamond purchases are enabled. */
    override fun onAdRequested() {
        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
            PromotionStoreDialog.Factory.newInstance("purchase").show(fragmentManager, "promotion_store_dialog")
        }
    }

    /** The task is kept on the fragment, so that result 102 opens it. */
    override fun onUnlockAllRequested() {
        fragment.pendingBrief = task
        fragment.startActivityForResult(ChristmasPromotionActivity.IntentFactory.createIntent(activity, false, null, null, "unlock_all"), 102)
    }

    /** True shows the interstitial unlock (MAX only); false the rewarded one for MAX, else an ad by location. */
    override fun onRewardResult(isReward: Boolean) {
        if (AdConfig.isMaxSource("unlock")) {
            if (isReward) listener.showRewardUnlock(activity, task) else listener.showSpecialCardUnlock(activity, task)
        } else if (!isReward) {
            AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, UnlockAdCallback(fragment, listener, task))
        }
    }

    override fun isAdReady(preloadAdditionalAd: Boolean): Boolean {
        if (preloadAdditionalAd) {
            return AdConfig.isMaxSource("unlock") && AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)
        }
        return listener.canUnlockWithAd()
    }

    /** Spends a ticket (with ad tickets on) or diamonds; only a successful spend records the unlock. */
    override fun isAdLoaded(): Boolean {
        val spent = if (AppConfig.enableAdTicket) fragment.adTicketViewModel.consumeTicket() else fragment.activityViewModel.spendDiamonds(0)
        if (spent) {
            listener.markShownEnterAd(task.id, true)
            AdEvents.logEvent(listener.getUnlockKey(task))
        }
        return spent
    }

    override fun onAdNearlyReady(preloadAdditionalAd: Boolean) {
        if (AdConfig.isMaxSource("unlock") && !preloadAdditionalAd) {
            AdManager.loadAd(activity, "unlock")
        } else if (AdConfig.isMaxSource("unlock") || !preloadAdditionalAd) {
            AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false)
        }
    }

    override fun onAnimationFinished() = listener.openTaskDirectly(task)

    override fun onRemoveAdPurchased() = listener.openTaskDirectly(task)
}
