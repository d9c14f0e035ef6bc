package com.norsalix.art.activity.fragment

import android.graphics.Bitmap
import android.view.View
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.RewardState
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.norsalix.art.model.PaintingTaskBrief
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The ranking list's clicks: an unlocked (or free) picture opens at once; a priced one asks to
 * spend diamonds; any other locked one goes through the unlock dialog (ad, ticket or diamonds).
 */
class TaskClickListener(@JvmField val fragment: RankingFragment) : PaintingTaskListAdapter.ItemActionListener {
    override fun onLongPress(position: Int, task: PaintingTaskBrief) = onTaskClick(position, task)
    override fun onStoryEvent(rewardCount: Int, task: PaintingTaskBrief) = onTaskClick(rewardCount, task)
    override fun onRefresh() {}
    override fun onClose() {}
    override fun onScroll(deltaX: Float, deltaY: Float) {}
    override fun onCollect(task: PaintingTaskBrief, preview: Boolean) {}
    override fun onBuy() {}
    override fun onAnimate(show: Boolean, button: View, target: View) {}
    override fun onPreviewClick(location: IntArray, item: PaintingTaskBrief, position: Int, gift: Boolean, bitmap: Bitmap, reload: Boolean) {}

    private fun onTaskClick(position: Int, task: PaintingTaskBrief) {
        val activity = fragment.activity ?: return
        val unlocked = fragment.rankingList.any { it.taskId == task.id }
        when {
            unlocked || !AdFlags.adsEnabled || (task.diamondPrice <= 0 && !task.isAnimTask) -> fragment.openTask(position, task, null)
            task.diamondPrice > 0 -> PurchaseDialog.newInstance(task.diamondPrice).also {
                it.listener = DiamondPurchaseCallback(fragment, task.diamondPrice, this, task, activity)
            }.show(fragment.childFragmentManager, "purchase_dialog")
            else -> UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics").also {
                it.listener = TaskUnlockHandler(this, task, fragment, position, null, activity, fragment.childFragmentManager)
            }.show(fragment.childFragmentManager, "watch_ad_to_unlock")
        }
    }

    /** The ad-event key of a picture: animated pictures and special cards keep separate records. */
    fun getTaskKey(task: PaintingTaskBrief) = if (task.isAnimTask) "ad_unlock_anim" else "ad_special_card"

    /** Records [taskId] as unlocked, by diamonds or tickets when [byCurrency], else by an ad. */
    fun setTaskUnlocked(taskId: String, byCurrency: Boolean) {
        val activity = fragment.activity ?: return
        ViewModelProvider(activity)[TaskViewModel::class.java].unlockTask(taskId, if (byCurrency) "diamond" else "ad")
    }

    fun isUnlockAvailable(): Boolean {
        val activity = fragment.activity ?: return false
        return if (AdConfig.isMaxSource("unlock")) AdManager.isAdReady("unlock") else AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)
    }

    /** Shows the ready new-card ad; [task] opens once it closes. False when none showed. */
    fun unlockTask(position: Int, task: PaintingTaskBrief, tag: String?): Boolean {
        val activity = fragment.activity ?: return false
        return AdConfig.showAd(activity, "unlock_new", PaintingTaskListFragment.enterAdLocations, TaskRefreshCallback(fragment, task, tag, position))
    }

    /** The special-card path: a ready unlock ad shows at once, else it loads and a 7 s wait shows it. */
    fun showUnlockDialog(activity: FragmentActivity, task: PaintingTaskBrief) {
        val callback = RankingAdCallback(fragment, activity, RewardState(), this, task, task.id)
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)) {
            AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, callback)
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            AdConfig.loadAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false)
            fragment.countDownTimer = RankingRewardTimer(fragment, activity, callback, 7000L / 10).also { it.start() }
            fragment.setLoadingAdVisible(true)
        }
    }

    companion object {
        /** The unlocked picture opens. */
        @JvmStatic
        fun handleTaskUnlocked(listener: TaskClickListener, task: PaintingTaskBrief) = listener.fragment.openTask(0, task, null)
    }
}
