package com.norsalix.art.activity

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.AdSwitches
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.RunnableDispatcher
import com.ixvonix.lib.EventCache
import com.ixvonix.lib.EventDispatcher
import com.ixvonix.lib.EventQueue
import com.ixvonix.lib.HapticUtils
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.PermissionList
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.PreviewDialogFragment
import com.ixvonix.lib.PromotionStoreDialog
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.RewardedAdController
import com.ixvonix.lib.TaskDetailDialogFragment
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.ixvonix.lib.p04
import io.reactivex.Completable
import com.ixvonix.lib.s14
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.ObserveOnCompletable
import com.ixvonix.lib.MainThreadScheduler
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager

class TaskFinishedWithRecommendListActivity : PaintingTaskListActivity() {

    inner class RecommendCardCallbacks : PaintingTaskListAdapter.ItemActionListener {

        /**
         * Default wait for a rewarded ad; the timers tick at one tenth of it.
         */
        var countdownMillis: Long = 7000L
        val dialogCallback: DialogCallback = DialogCallback(this)
        /**
         * Set on tap and long press before any branching, so dialogs opened from them can read it.
         */
        var pendingTask: PaintingTaskBrief? = null

        init {
            // the instance is not kept
            ShowCallback()
        }

        /**
         * Does nothing unless "unlock" uses the Max source.
         */
        private fun startUnlockAdFlow(brief: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdConfig.isMaxSource("unlock")) {
                // showAd sits left of the ||, so it always runs. A false result never clears an
                // isFreeUnlock that was already true.
                activity.isFreeUnlock =
                    AdConfig.showAd(
                        activity, "unlock",
                        unlockAdLocations, AdUnlockCallback(activity, this, brief)
                    ) || activity.isFreeUnlock
            }
        }

        /**
         * Max warms a single rewarded ad; other sources preload every location in
         * unlockAdLocations.
         */
        private fun prepareUnlock() {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.loadAd(activity, "unlock")
            } else {
                AdConfig.preloadAds(
                    activity, "unlock", unlockAdLocations, false
                )
            }
        }

        private fun loadTaskAsync(brief: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val single = Completable.create(p04(0, activity, brief)).subscribeOn(SchedulerProvider.io)
            ObserveOnCompletable(single, MainThreadScheduler.get()).subscribe(UnlockCompleteObserver(activity, brief))
        }

        fun handleNewCardClick(position: Int, task: PaintingTaskBrief, extra: String?) {
            val activity = this@TaskFinishedWithRecommendListActivity
            // Once an id is in the shown set, or the switch is off, clicks go straight to
            // onTaskClicked.
            if (AdFlags.adsEnabled && !isShownEnterAd(task.id, false)) {
                val taskId = task.id
                val enterAdLocations = PermissionList.newCardAdLocations
                if (AdConfig.isAnyAdReady(activity, enterAdLocations)) {
                    // The id is recorded only when the ad was actually shown, so a failed show
                    // lets the next click try again.
                    if (unlockNewCard(position, task, extra)) {
                        AdEvents.logEvent("ad_new_card")
                        saveShownEnterAdTask(taskId, false)
                        activity.isFreeUnlock = true
                    }
                } else {
                    AdConfig.preloadAds(activity, "unlock_new", enterAdLocations, false)
                    // Ticks every 700 ms, one tenth of 7000 ms, while the new-card ad preloads.
                    activity.countDownTimer = AdWaitTimer(
                        activity, this, task, extra, position, taskId,
                        7000L / 10
                    )
                    activity.countDownTimer?.start()
                    activity.setLoadingAdVisible(true)
                }
            } else {
                activity.onTaskClicked(position, task, extra)
            }
        }

        /**
         * Animation tasks use their own placement for both the availability check and the usage
         * mark.
         */
        fun getUnlockAdPlacement(task: PaintingTaskBrief): String =
            if (task.isAnimTask) "ad_unlock_anim" else "ad_special_card"

        /**
         * Declared Nothing because it always throws; callers never continue past it.
         */
        fun handleUnexpectedUgc(task: PaintingTaskBrief): Nothing {
            val fragmentManager = this@TaskFinishedWithRecommendListActivity.supportFragmentManager
            throw RuntimeException("Should not be here")
        }

        fun showDiamondConfirm(diamondPrice: Int, task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val dialog = PurchaseDialog.newInstance(diamondPrice).apply {
                listener = DiamondConfirmCallback(activity, diamondPrice, this@RecommendCardCallbacks, task, activity)
            }
            dialog.show(activity.supportFragmentManager, "diamond_confirm")
        }

        fun saveShownEnterAdTask(taskId: String, force: Boolean) {
            // When the switch is off and force is false, nothing is written.
            if (!AdSwitches.enterAdEnabled && !force) {
                return
            }
            val activity = this@TaskFinishedWithRecommendListActivity
            val shownIds = PrefsUtils.getStringSet(activity, "prefTaskIdSetShownEnterAd")
            // The shared set is mutated and written back; adding an id that is already present
            // changes nothing.
            shownIds.add(taskId)
            PrefsUtils.putStringSet(activity, "prefTaskIdSetShownEnterAd", shownIds)
            FeatureInstaller.syncData(activity, "type_shared_preference")
        }

        fun isShownEnterAd(taskId: String, force: Boolean): Boolean {
            // When the switch is off and force is false, every id reads as not shown, which
            // matches the save side skipping its write.
            if (!AdSwitches.enterAdEnabled && !force) {
                return false
            }
            val sharedPreferences = this@TaskFinishedWithRecommendListActivity.applicationContext
                .getSharedPreferences("misc_prefs", 0)
            val tasks = PrefsUtils.getStringSet(sharedPreferences, "prefTaskIdSetShownEnterAd")
            // contains is checked on a copy, so the stored set is never touched here.
            return HashSet(tasks).contains(taskId)
        }

        override fun onScroll(x: Float, y: Float) {
            val activity = this@TaskFinishedWithRecommendListActivity
            // Example: at density 2 the view is 104 px square, half is 52 px and the offset is 26
            // px, so x = touch x − 52 + 26.
            val sizePx = HapticUtils.dpToPx(52f).toInt()
            activity.collectAnimation.layoutParams =
                ConstraintLayout.LayoutParams(sizePx, sizePx)

            val halfSize = (sizePx / 2).toFloat()
            activity.collectAnimation.x = (x - halfSize + HapticUtils.dpToPx(13f).toInt())
            activity.collectAnimation.y = (y - halfSize + HapticUtils.dpToPx(13f).toInt())
            activity.collectAnimation.visibility = View.VISIBLE
            activity.collectAnimation.cancelAnimation()
            activity.collectAnimation.playAnimation()

            // The Handler is bound to the calling thread's looper; the refresh runs 500 ms after
            // the animation starts.
            Handler().postDelayed(
                RunnableDispatcher(activity, 15),
                500L
            )
        }

        override fun onStoryEvent(position: Int, task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            pendingTask = task

            // Branch order matters: finished tasks first, then priced tasks, then the new-card ad
            // gate.
            if (task.executeStatus == ExecuteStatus.Done) {
                showTaskDetailDialog(task.id)
            } else if (task.diamondPrice > 0) {
                val isUnlocked = activity.unlockedTasks.any { it.taskId == task.id }
                // A task in progress counts as already paid for.
                val canOpen = isUnlocked ||
                        task.executeStatus == ExecuteStatus.Processing

                if (!canOpen) {
                    val diamondPrice = task.diamondPrice
                    if (activity.diamondViewModel.canAfford(diamondPrice)) {
                        showDiamondConfirm(diamondPrice, task)
                    } else {
                        // The insufficient-diamond toast is shown even when the store dialog also
                        // opens.
                        if (PromotionStoreDialog.isIabDiamondEnabled(activity)) {
                            val fragmentManager = activity.supportFragmentManager
                            PromotionStoreDialog.newInstance("purchase")
                                .show(fragmentManager, "promotion_store_dialog")
                        }
                        ToastHelper.makeText(
                            activity, R.string.diamond_insufficient,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    openPainting(task)
                }
            } else if (AdFlags.adsEnabled && !isShownEnterAd(task.id, false)) {
                if (task.executeStatus == ExecuteStatus.Processing) {
                    showWatchAdDialog(task)
                } else {
                    // handleUnexpectedUgc always throws, so the preview is reached only for UGC
                    // tasks. A throw also skips the analytics below.
                    if (!task.isUgc) {
                        handleUnexpectedUgc(task)
                    }
                    val fragmentManager = activity.supportFragmentManager
                    val preview = PreviewDialogFragment.newInstance(task)
                    preview.listener = dialogCallback
                    preview.show(fragmentManager, "ugc_preview")
                }
            } else if (task.executeStatus == ExecuteStatus.Processing) {
                openPainting(task)
            } else {
                if (!task.isUgc) {
                    handleUnexpectedUgc(task)
                }
                val fragmentManager = activity.supportFragmentManager
                val preview = PreviewDialogFragment.newInstance(task)
                preview.listener = dialogCallback
                preview.show(fragmentManager, "ugc_preview")
            }

            // Logged after every branch that returns normally.
            val fromBundle = Bundle()
            fromBundle.putString("from", "recommend")
            Analytics.logEvent(fromBundle, "Image_onClick")
            val cardNameBundle = Bundle()
            cardNameBundle.putString("cardName", task.id)
            Analytics.logEvent(cardNameBundle, "FinishedRecommendList_Image_onClick")
            Analytics.logCardClick(task.id)
            // Up to two queued events are dispatched; an empty poll does nothing.
            val pendingEvent = EventQueue.poll(2)
            if (pendingEvent.isNotEmpty()) {
                EventDispatcher.dispatch(pendingEvent)
            }
        }

        override fun onLongPress(position: Int, task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            pendingTask = task
            // fails if the view model is not initialised yet
            activity.model
            val badgeLiveData = BadgeRepository.getTaskLiveData(task.id)
            badgeLiveData.observe(
                activity,
                s14(badgeLiveData, activity, task, this, activity)
            )

            val fromBundle = Bundle()
            fromBundle.putString("from", "recommend")
            Analytics.logEvent(fromBundle, "Image_onClick")
            val cardNameBundle = Bundle()
            cardNameBundle.putString("cardName", task.id)
            Analytics.logEvent(cardNameBundle, "FinishedRecommendList_Image_onClick")
            val recommendLabelBundle = Bundle()
            recommendLabelBundle.putString("cardName", task.id)
            recommendLabelBundle.putString("from", "recommend")
            Analytics.logEvent(recommendLabelBundle, "RecommendList_Image_onClick")
            Analytics.logCardClick(task.id)
            val pendingEvent = EventQueue.poll(2)
            if (pendingEvent.isNotEmpty()) {
                EventDispatcher.dispatch(pendingEvent)
            }
        }

        override fun onClose() {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (PaintingApplication.shouldCancelPendingLoad()) {
                // onClose stops here when the intent carries no "extra_id".
                val extraId = activity.intent.getStringExtra("extra_id") ?: return
                // fails if the view model is not initialised yet
                activity.recommendTaskListViewModel
                (EventCache.cache[extraId])?.cancel()
            }
        }

        override fun onCollect(task: PaintingTaskBrief, flag: Boolean) {
            val activity = this@TaskFinishedWithRecommendListActivity
            // fails if the view model is not initialised yet
            activity.model
            EventCache.instance.notifyCollectChanged()
            // The collect change is always broadcast; the task row is refreshed only when flag is
            // true.
            if (flag) {
                activity.model.updateTask(task.id)
            }
        }

        override fun onRefresh() {
            val activity = this@TaskFinishedWithRecommendListActivity
            activity.startActivity(
                PaintingTaskListActivity.createModuleIntent(
                    activity,
                    "explore_more"
                )
            )
        }

        override fun onViewsToggled(flag: Boolean, view: View?, anchor: View?) {}

        override fun onTaskPreview(
            positions: IntArray?,
            task: PaintingTaskBrief?,
            index: Int,
            flag: Boolean,
            bitmap: Bitmap?,
            animated: Boolean
        ) {}

        override fun onListAction() {}

        fun showRewardVideoUnlock(
            activity: Activity,
            task: PaintingTaskBrief
        ) {
            // The painting opens only if a reward arrived before the ad was hidden. Closing the ad
            // early just reloads it.
            var rewarded = false
            val listener = object : AdManager.AdCallback2() {
                override fun onAdHidden() {
                    setLoadingAdVisible(false)
                    // Reload after every hide so the next unlock finds an ad ready.
                    AdManager.loadAd(activity, "unlock")
                    if (rewarded) {
                        AdEvents.logEvent(getUnlockAdPlacement(task))
                        openPainting(task)
                    }
                }

                override fun onRewarded(amount: Int, label: String?) {
                    rewarded = true
                    saveShownEnterAdTask(task.id, false)
                }
            }

            if (RewardedAdController.isReady("unlock")) {
                RewardedAdController.setListener(listener, "unlock")
                AdManager.showAd("unlock")
                Analytics.logEvent("RewardVideo_SpecialCard_show")
            } else {
                AdManager.loadAd(activity, "unlock")
                // The listener is attached before the ad finishes loading, so a show triggered
                // later still reports to it.
                RewardedAdController.setListener(listener, "unlock")
                // With the default 7000 ms the timer ticks every 700 ms, ten ticks in all, while
                // the loading view stays up.
                countDownTimer = RewardVideoTimerCallback(
                    this@TaskFinishedWithRecommendListActivity,
                    countdownMillis,
                    countdownMillis / 10
                )
                countDownTimer?.start()
                setLoadingAdVisible(true)
            }
        }

        /**
         * Mirrors the Max/non-Max split used by prepareUnlock and unlockTask.
         */
        fun isRewardAdReady(): Boolean =
            if (AdConfig.isMaxSource("unlock")) {
                RewardedAdController.isReady("unlock")
            } else {
                AdConfig.isAnyAdReady(
                    this@TaskFinishedWithRecommendListActivity, unlockAdLocations
                )
            }

        fun showWatchAdDialog(task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val adPlacement = getUnlockAdPlacement(task)
            // If the placement is unavailable the painting opens with no ad.
            if (!AdEvents.shouldShow(activity, adPlacement, true)) {
                openPainting(task)
                return
            }

            // The dialog is skipped only when it is not required, an ad is ready and no ticket is
            // held; every other case shows it.
            if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(activity) && isRewardAdReady()) {
                if (!activity.adTicketViewModel.hasTicket()) {
                    recordUnlockAttempt(task.id)
                    unlockTask(task)
                    return
                }
            }
            // The attempt is recorded on both paths before any ad or dialog.
            recordUnlockAttempt(task.id)
            val fm = activity.supportFragmentManager
            UnlockRewardLoadingDialog
                .newInstance("unlock_pics").apply {
                    listener = WatchAdCallback(this@RecommendCardCallbacks, task, activity, activity, fm)
                }
                .show(fm, "watch_ad_to_unlock")
        }

        fun unlockTask(task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdConfig.isMaxSource("unlock")) {
                if (FirebaseRemoteConfigManager.getInstance(activity).isDirectRewardUnlockEnabled()) {
                    val unlockCallback = RewardUnlockCallback(this, task, activity, activity)
                    if (RewardedAdController.isReady("unlock")) {
                        RewardedAdController.show(unlockCallback, "unlock", false)
                    } else {
                        AdManager.loadAd(activity, "unlock")
                        activity.countDownTimer =
                            RewardWaitTimer(unlockCallback, activity, countdownMillis, countdownMillis / 10)
                        activity.countDownTimer?.start()
                        activity.setLoadingAdVisible(true)
                    }
                } else {
                    showRewardVideoUnlock(activity, task)
                }
                // On the Max path isFreeUnlock is set as soon as the flow starts, before any
                // reward is granted.
                activity.isFreeUnlock = true
            } else {
                // Same rule as the Max-less path above: once isFreeUnlock is true, a failed show
                // leaves it true.
                activity.isFreeUnlock =
                    AdConfig.showAd(
                        activity, "unlock",
                        unlockAdLocations, UnlockTimerCallback(activity, this, task)
                    ) || activity.isFreeUnlock
            }
        }

        fun showTaskDetailDialog(taskId: String) {
            val activity = this@TaskFinishedWithRecommendListActivity
            // Ids in unlockedIds get no dialog.
            if (activity.unlockedIds.contains(taskId)) {
                return
            }
            // Not cancelable: back press and outside touches leave it open.
            TaskDetailDialogFragment.newInstance(taskId)
                .apply { setCancelable(false) }
                .show(activity.supportFragmentManager, "task_detail_dialog")
        }

        fun recordUnlockAttempt(taskId: String) {
            val briefVm = this@TaskFinishedWithRecommendListActivity.model
            EventCache.instance.markUnlocking(briefVm.listId, taskId)
        }

        fun openPainting(task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            // Position is always 0 here; the source key comes from the activity.
            activity.onTaskClicked(0, task, activity.sourceKey)
        }

        fun unlockNewCard(position: Int, task: PaintingTaskBrief, extra: String?): Boolean {
            val activity = this@TaskFinishedWithRecommendListActivity
            val newCardAdLocations = PermissionList.newCardAdLocations
            val delayed = DelayedUnlockRunnable(activity, task, extra, position)
            return AdConfig.showAd(
                activity, "unlock_new",
                newCardAdLocations, delayed
            )
        }
    }
}
