/*
 * Handles item actions for one TaskDetailDialogFragment, passing close, scroll, long-press and
 * collect events on to that fragment and its activity. It also decides whether opening a
 * recommended task must first show an entry ad. tryUnlockWithAd checks a per-task record of shown
 * ads kept in shared preferences. If an ad is ready, it shows the ad and records the task through
 * markShownEnterAd; otherwise it starts an ad load and a countdown timer on the fragment. When no
 * ad applies, the task opens directly. Five handlers are empty, and most methods do nothing or
 * return false while the fragment has no activity.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import io.reactivex.Completable

class TaskBriefListener(val taskManager: TaskDetailDialogFragment) :
    PaintingTaskListAdapter.ItemActionListener {

    override fun onClose() {
        if (PaintingApplication.isRecommendEnabled()) {
            // Cancellation happens only when recommendations are enabled and the "extra_id"
            // argument is present. An id with no cached entry cancels nothing.
            val id = taskManager.arguments?.getString("extra_id")
            if (id != null) {
                // throws while the view model is not initialized yet
                taskManager.recommendModel
                EventCache.cache[id]?.cancel()
            }
        }
    }

    override fun onAnimate(status: Boolean, card: View, cover: View) {
    }

    override fun onScroll(translation: Float, progress: Float) {
        val ctx = taskManager.activity
        // Scroll progress is forwarded only when the host is a PaintingTaskListActivity; other
        // hosts ignore it.
        if (ctx is PaintingTaskListActivity) {
            ctx.showCollectAnimation(translation, progress)
        }
    }

    override fun onRefresh() {
    }

    override fun onLongPress(position: Int, brief: PaintingTaskBrief) {
        val ctx = taskManager.activity ?: return
        // throws while the brief model is not initialized yet
        taskManager.briefModel
        val taskId = brief.id

        val lhs = BadgeRepository
        val observerData = lhs.getTaskLiveData(taskId)
        val rhs = RecommendStateObserver(observerData, ctx, taskManager, brief, this)
        // The activity is the lifecycle owner, so LiveData stops delivering to this observer once
        // the activity is destroyed.
        observerData.observe(ctx, rhs)

        // Each long press logs four analytics records for the same card.
        Analytics.logEvent(Bundle().apply { putString("from", "recommend") }, "Image_onClick")
        Analytics.logEvent(Bundle().apply { putString("cardName", brief.id) }, "FinishedRecommendList_Image_onClick")
        Analytics.logEvent(Bundle().apply {
            putString("cardName", brief.id)
            putString("from", "recommend")
        }, "RecommendList_Image_onClick")
        Analytics.logCardClick(brief.id)

        val message = EventQueue.poll(2)
        if (message.isNotEmpty()) {
            DebugLog.print(message)
        }
    }

    override fun onCollect(task: PaintingTaskBrief, auto: Boolean) {
        // throws while the brief model is not initialized yet
        taskManager.briefModel
        EventCache.instance.notifyCollectChanged()
        // The collect change is always announced, but the task is refreshed through updateTask
        // only for automatic collection.
        if (auto) {
            taskManager.briefModel.updateTask(task.id)
        }
    }

    override fun onPreviewClick(
        pos: IntArray,
        brief: PaintingTaskBrief,
        colorId: Int,
        finished: Boolean,
        bitmap: Bitmap,
        hasFinished: Boolean
    ) {
    }

    override fun onBuy() {
    }

    override fun onStoryEvent(position: Int, brief: PaintingTaskBrief) {
    }

    fun getAdTypeName(brief: PaintingTaskBrief): String {
        // Animated tasks use the "ad_unlock_anim" name; every other task uses "ad_special_card".
        if (brief.isAnimTask) {
            return "ad_unlock_anim"
        }
        return "ad_special_card"
    }

    fun hasShownEnterAd(taskId: String, force: Boolean): Boolean {
        val context: Context = taskManager.activity ?: return false
        // With enter ads disabled and no force, this reports false without reading preferences.
        if (!AppConfig.enterAdEnabled && !force) {
            return false
        }
        val sharedPreferences = context.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
        val set = PrefsUtils.getStringSet(sharedPreferences, "prefTaskIdSetShownEnterAd")
        // The stored set is copied into a HashSet before the membership test.
        return HashSet(set).contains(taskId)
    }

    fun isUnlockAdReady(): Boolean {
        val activity = taskManager.activity ?: return false
        // The readiness check depends on the "unlock" source: it uses AdManager for that single
        // placement, otherwise any of the unlock ad locations.
        return if (AdConfig.isMaxSource("unlock")) {
            AdManager.isAdReady("unlock")
        } else {
            AdConfig.isAnyAdReady(activity, TaskFinishedWithRecommendListActivity.unlockAdLocations)
        }
    }

    fun showUnlockAd(position: Int, brief: PaintingTaskBrief, source: String): Boolean {
        val activity = taskManager.activity ?: return false
        val listener = UnlockAdListener(taskManager, brief, source, position)
        return AdConfig.showAd(activity, "unlock_new", PaintingTaskListFragment.enterAdLocations, listener)
    }

    fun tryUnlockWithAd(position: Int, brief: PaintingTaskBrief, source: String) {
        // The ad path runs only when enter ads are enabled and this task id is not yet recorded.
        // For example, a second call for the same id finds it recorded and opens the task
        // directly.
        if (AppConfig.enterAdEnabled && !hasShownEnterAd(brief.id, false)) {
            val activity = taskManager.activity
            if (activity != null) {
                val id = brief.id
                val units = PaintingTaskListFragment.enterAdLocations
                if (AdConfig.isAnyAdReady(activity, units)) {
                    // The event is logged, the id recorded and isPending set only when
                    // showUnlockAd returns true.
                    if (showUnlockAd(position, brief, source)) {
                        AdEvents.logEvent("ad_new_card")
                        markShownEnterAd(id, false)
                        taskManager.isPending = true
                    }
                } else {
                    AdConfig.loadAd(activity, "unlock_new", units, false)
                    // 7000L / 10 evaluates to 700, which is passed to the timer together with the
                    // task details.
                    taskManager.countDownTimer =
                        AdUnlockTimer(activity, this, brief, source, position, id, taskManager, 7000L / 10)
                    taskManager.countDownTimer?.start()
                }
            }
        } else {
            taskManager.openRecommendedTask(position, brief, source)
        }
    }

    fun markShownEnterAd(taskId: String, force: Boolean) {
        val activity = taskManager.activity ?: return
        // When enter ads are disabled and force is false, the id is still recorded if the remote
        // config manager reports enabled. With force true, the id is always recorded as long as
        // there is an activity.
        if (!AppConfig.enterAdEnabled && !force) {
            if (!FirebaseRemoteConfigManager.getInstance(activity).isEnabled()) {
                return
            }
        }
        // Reads the set, adds the id, writes it back, then calls syncData with
        // "type_shared_preference".
        val set = PrefsUtils.getStringSet(activity, "prefTaskIdSetShownEnterAd")
        set.add(taskId)
        PrefsUtils.putStringSet(activity, "prefTaskIdSetShownEnterAd", set)
        FeatureInstaller.syncData(activity, "type_shared_preference")
    }

    fun showRewardedUnlock(activity: Activity, task: PaintingTaskBrief) {
        val rewardState = RewardState()
        // The cast requires the activity to be a FragmentActivity and throws otherwise.
        val fragmentActivity = activity as FragmentActivity
        val listener = UnlockRewardListener(taskManager, fragmentActivity, rewardState, this, task)
        // A ready ad gets the listener and is shown at once. Otherwise the ad is loaded, the same
        // listener is attached, and a 700 countdown timer starts on the fragment.
        if (AdManager.isAdReady("unlock")) {
            AdManager.setAdListener(listener, "unlock")
            AdManager.showAd("unlock")
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            AdManager.loadAd(activity, "unlock")
            AdManager.setAdListener(listener, "unlock")
            taskManager.countDownTimer = UnlockCountDownTimer(taskManager, fragmentActivity, 7000L / 10)
            taskManager.countDownTimer?.start()
        }
    }

    companion object {
        @JvmStatic
        fun onTaskUnlocked(listener: TaskBriefListener, task: PaintingTaskBrief) {
            // Opens the task at position 0, using the fragment's own source.
            listener.taskManager.openRecommendedTask(0, task, listener.taskManager.source)
        }

        @JvmStatic
        fun loadRecommendedTasks(listener: TaskBriefListener, brief: PaintingTaskBrief) {
            val ctx = listener.taskManager.activity
            ctx ?: return
            // PaintingTaskAction runs on the io scheduler, and its completion reaches
            // RecommendResultListener on the main thread.
            val request = Completable.create(PaintingTaskAction(0, brief)).subscribeOn(SchedulerProvider.io)
            ObserveOnCompletable(request, MainThreadScheduler.get()).subscribe(RecommendResultListener(listener.taskManager, brief, ctx))
        }
    }
}
