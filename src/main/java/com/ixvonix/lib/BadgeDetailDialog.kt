/*
 * Shows one badge's quest pictures in a dialog and decides what a long press on a picture does: it
 * shows a toast, opens a task detail dialog, or opens the painting screen, sometimes only after a
 * rewarded ad. onViewCreated reads the badge id argument, wires the adapter, gets the view models,
 * and observes badge and task LiveData into the badge and unlockTasks fields that
 * taskClickListener reads later. The rewarded ad holder is loaded in onViewCreated, marked active
 * between onResume and onPause, and released in onDestroyView. BadgeRewardCallback turns adapter
 * header, reward and retry events into reward fragments, the library screen or a dismissal.
 */
package com.ixvonix.lib

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.UnlockRewardLoadingDialog.RewardDialogFactory
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

class BadgeDetailDialog : BaseDialogFragment() {
    /**
     * Holds the latest value from the observed badge LiveData; it stays null until the first value
     * arrives, and onLongPress does nothing while it is null.
     */
    var badge: BadgeQuestData? = null
    lateinit var adapter: BadgeQuestAdapter
    lateinit var rvList: RecyclerView
    lateinit var tvCollectMoreButton: AppCompatTextView

    lateinit var loadingView: View

    lateinit var badgeListModel: BadgeViewModel
    lateinit var badgeInfoModel: BadgeInfoViewModel
    lateinit var taskViewModel: TaskViewModel

    lateinit var guideViewModel: DiamondViewModel

    lateinit var adTicketViewModel: PurchaseViewModel
    /**
     * Read from AnimationProvider.unlockSpace when the fragment object is built, so every dialog
     * instance starts from whatever holder that provider holds at that moment.
     */
    var rewardedAd: AdConfigHolder = AnimationProvider.unlockSpace.value

    /**
     * A task id in this set blocks both the task detail dialog in onLongPress and openTaskPage.
     */
    val unlockingIds = LinkedHashSet<String>()

    /**
     * Copy of the activity-wide task list; a picture whose id matches a taskId here opens directly
     * and skips any ad step.
     */
    var unlockTasks: List<UnlockTaskInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which happens after onCreate, so it
        // is set here rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_badge_quest_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rewardedAd.release()
    }

    override fun onPause() {
        super.onPause()
        rewardedAd.isActive = false
    }

    override fun onResume() {
        super.onResume()
        rewardedAd.isActive = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity or a badge id argument, the method returns before any view,
        // adapter or view model is set up, and the dialog shows an empty layout.
        val parentActivity = activity ?: return
        val badgeId = arguments?.getString(KEY_ID) ?: return

        rvList = view.findViewById(R.id.rv_item_list)
        tvCollectMoreButton = view.findViewById(R.id.tv_collect_more_button)
        loadingView = view.findViewById(R.id.loading)
        tvCollectMoreButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        adapter = BadgeQuestAdapter(parentActivity.applicationContext, this)
        // The callback gets the badge id so the reward fragments it opens know which badge to use.
        adapter.listener = BadgeRewardCallback(parentActivity, this, badgeId)
        adapter.itemActionListener = taskClickListener
        rvList.adapter = adapter
        rvList.layoutManager = adapter.createLayoutManager(adapter, false, false)
        rvList.addItemDecoration(adapter.createItemMargin(resources))

        activity?.let { parentActivity ->
            badgeListModel = ViewModelProvider(
                this,
                BadgeInfoViewModelFactory(parentActivity.application, 0)
            ).get(BadgeViewModel::class.java)

            badgeInfoModel = ViewModelProvider(
                this,
                BadgeInfoViewModelFactory(parentActivity.application)
            ).get(BadgeInfoViewModel::class.java)

            // The first observer only stores the badge for onLongPress and is tied to the view
            // lifecycle, loadBadge then starts loading, and the second observer is tied to the
            // fragment lifecycle and hands the adapter a list of zero or one badge, because
            // listOfNotNull turns a null value into an empty list.
            arguments?.getString(KEY_ID)?.let {
                badgeListModel.getBadge(it).observe(
                    viewLifecycleOwner,
                    Observer { badgeData -> badge = badgeData }
                )
                badgeListModel.loadBadge(it)
                badgeListModel.getBadge(it).observe(
                    this,
                    Observer { badgeData -> adapter.updateBadgeInfo(listOfNotNull(badgeData)) }
                )
            }

            // Scoped to the activity rather than this fragment, so the same TaskViewModel instance
            // is shared with the activity's other users of it.
            taskViewModel = ViewModelProvider(parentActivity).get(TaskViewModel::class.java)
            taskViewModel.getTasks().observe(
                viewLifecycleOwner,
                Observer { tasks -> unlockTasks = tasks }
            )

            guideViewModel = ViewModelProvider(parentActivity).get(DiamondViewModel::class.java)

            adTicketViewModel = ViewModelProvider(
                parentActivity,
                TicketViewModelFactory(parentActivity.application)
            ).get(PurchaseViewModel::class.java)
        }

        // Starts loading early so an ad may already be loaded when the user long-presses a
        // picture.
        rewardedAd.loadAd(parentActivity, null)

        Analytics.logEvent(
            Bundle().apply { putString("badgeKey", badgeId) },
            "BadgeDetailPage_onCreate"
        )
    }

    /**
     * Only onLongPress does real work; the other ItemActionListener callbacks are left empty.
     */
    val taskClickListener = object : PaintingTaskListAdapter.ItemActionListener {
        override fun onCollect(task: PaintingTaskBrief, requireValidation: Boolean) {
        }

        // The checks run in order: a picture that is not opened gets a "coming soon" toast; one in
        // neither finishedTaskIds nor unlockedTaskIds gets an "uncollected" toast; a Done task
        // opens its detail dialog; any other task opens the painting screen, possibly after an ad.
        override fun onLongPress(section: Int, data: PaintingTaskBrief) {
            val activity = activity ?: return
            val badgeData = badge ?: return
            if (!data!!.isOpened) {
                ToastHelper.makeText(
                    activity,
                    R.string.badge_quest_coming_soon,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            if (!badgeData.finishedTaskIds.contains(data.id) &&
                !badgeData.unlockedTaskIds.contains(data.id)
            ) {
                ToastHelper.makeText(
                    activity,
                    R.string.badge_quest_uncollected,
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            if (data.executeStatus == ExecuteStatus.Done) {
                val taskId = data.id
                // childFragmentManager throws when the fragment is not attached, so the detail
                // dialog is shown only while isAdded is true.
                if (isAdded) {
                    if (!unlockingIds.contains(taskId)) {
                        val dialog = TaskDetailDialogFragment.newInstance(taskId, data)
                        dialog.isCancelable = false
                        dialog.show(childFragmentManager, "task_detail_dialog")
                    }
                }
            } else {
                if (AdFlags.adsEnabled) {
                    // With ads enabled, a task found in unlockTasks or a disabled ad config opens
                    // at once; a loaded ad with no reward dialog needed and no ad ticket plays
                    // directly; every other case shows the watch-ad dialog.
                    val isUnlockTask = unlockTasks.any { it.taskId == data.id }
                    if (isUnlockTask) {
                        openTaskPage(data)
                    } else if (!rewardedAd.config.isEnabled()) {
                        openTaskPage(data)
                    } else if (!RewardDialogFactory.shouldShowDialog(activity) &&
                        rewardedAd.isLoaded() && !adTicketViewModel.hasTicket()
                    ) {
                        // A rewarded ad is ready: play it directly, then open the picture.
                        recordTaskId(data.id)
                        // The painting screen opens only from onRewarded, so closing the ad
                        // without earning the reward leaves the user on this dialog.
                        rewardedAd.showAd(activity, object : AdManager.AdCallback2() { override fun onRewarded(rewardType: Int, message: String?) = openTaskPage(data) })
                    } else {
                        // Otherwise ask the user to watch an ad first.
                        val parentActivity = this@BadgeDetailDialog.activity
                        // The host activity may already be gone when this runs; in that case
                        // nothing is recorded or shown.
                        if (parentActivity != null) {
                            recordTaskId(data.id)
                            val supportFragmentManager = parentActivity.supportFragmentManager
                            // The dialog is shown on the activity's fragment manager rather than
                            // this dialog's child manager.
                            val dialog = RewardDialogFactory.newInstance("unlock_pics")
                            dialog.listener = object : UnlockRewardLoadingDialog.RewardCallback {
                                override fun onAdRequested() {}
                                override fun isAdReady(preloadAdditionalAd: Boolean) = rewardedAd.isLoaded()
                                override fun isAdLoaded() = false
                                override fun onAdNearlyReady(preloadAdditionalAd: Boolean) {}
                                override fun onRewardResult(isReward: Boolean) {}
                                override fun onRemoveAdPurchased() {}
                                override fun onUnlockAllRequested() {}

                                // The picture opens only once the reward dialog reports that its
                                // animation finished; the other callbacks do nothing.
                                override fun onAnimationFinished() {
                                    openTaskPage(data)
                                }
                            }
                            dialog.show(supportFragmentManager, "watch_ad_to_unlock")
                        }
                    }
                } else {
                    openTaskPage(data)
                }
            }

            // Logged for every press that gets past the two toast checks, whichever branch then
            // ran.
            Analytics.logEvent(
                Bundle().apply { putString("cardName", data.id) },
                "StoryPage_Image_onClick"
            )
        }

        // The preload data is set before the activity check, so it is set even when the fragment
        // has lost its activity. Null gifPreview or designerName become empty strings, and the
        // last flag is true only when taskType is 1.
        fun openTaskPage(itemData: PaintingTaskBrief) {
            val taskId = itemData.id
            if (unlockingIds.contains(taskId)) return
            PaintingApplication.setPreloadItem(
                itemData.gifPreview ?: "", itemData.getPreview(false, false), itemData.designerName ?: "",
                itemData.taskType == 1
            )
            val activity = activity ?: return
            val intent = PaintingTaskActivity.themeIntent(
                activity, taskId, "badge_quest",
                itemData.themeKey,
                itemData.themeName,
                itemData.themeBrief,
                itemData.themePreview,
                itemData.moduleKey
            )
            safeStartActivity(activity, intent)
        }

        // Called before the ad or the reward dialog appears, so the task is recorded even if the
        // user never finishes the ad.
        fun recordTaskId(taskId: String) {
            badgeListModel.recordUnlockTask(taskId)
        }

        override fun onAnimate(show: Boolean, avatar: View, frame: View) {
        }

        override fun onBuy() {
        }

        override fun onScroll(progress: Float, velocity: Float) {
        }

        override fun onPreviewClick(
            pos: IntArray,
            data: PaintingTaskBrief,
            size: Int,
            animating: Boolean,
            bitmap: Bitmap,
            gif: Boolean
        ) {
        }

        override fun onClose() {
        }

        override fun onRefresh() {
        }

        override fun onStoryEvent(section: Int, data: PaintingTaskBrief) {
        }
    }

    /**
     * Routes adapter events to the activity's fragment manager; the reward fragments it shows are
     * separate from this dialog, while header and retry events close this dialog.
     */
    class BadgeRewardCallback(
        private val activity: FragmentActivity,
        private val dialog: BadgeDetailDialog,
        private val badgeId: String
    ) : BadgeQuestAdapter.BadgeQuestListener {
        override fun onHeaderClick() {
            dialog.dismissAllowingStateLoss()
        }

        /**
         * A tap opens the reward fragment with type 0, and a long tap opens the same fragment with
         * type 1; both pass the badge id and the count.
         */
        override fun onTaskClick(count: Int) {
            val fragment = BadgeQuestRewardFragment()
            fragment.isCancelable = false
            fragment.arguments = Bundle().apply {
                putString("badgeId", badgeId)
                putInt("type", 0)
                putInt("count", count)
            }
            fragment.show(activity.supportFragmentManager, "badge_reward")
        }

        override fun onTaskLongClick(count: Int) {
            val fragment = BadgeQuestRewardFragment()
            fragment.isCancelable = false
            fragment.arguments = Bundle().apply {
                putString("badgeId", badgeId)
                putInt("type", 1)
                putInt("count", count)
            }
            fragment.show(activity.supportFragmentManager, "badge_reward")
        }

        /**
         * The library screen is started before this dialog is dismissed.
         */
        override fun onRetry() {
            safeStartFragmentActivity(
                dialog,
                PaintingTaskListActivity.createLibraryIntent(activity, TaskListKeys.LIBRARY, null)
            )
            dialog.dismissAllowingStateLoss()
        }
    }

    companion object Factory {
        private const val KEY_ID = "badge_id"

        /**
         * onViewCreated returns early without the badge id argument, so instances should come from
         * here; the dialog cannot be closed by back press or an outside tap.
         */
        fun newInstance(badge: BadgeQuestData): BadgeDetailDialog {
            val fragment = BadgeDetailDialog()
            fragment.isCancelable = false
            fragment.arguments = Bundle().apply {
                putString(KEY_ID, badge.id)
            }
            return fragment
        }
    }
}

/**
 * Logs the call and ignores a null intent; otherwise it hands the intent to
 * BrandSafetyUtils.detectAdClick and then starts the activity from the given context.
 */
private fun safeStartActivity(context: Context, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
        return
    }
    BrandSafetyUtils.detectAdClick(intent, "bolts")
    context.startActivity(intent)
}

/**
 * Same as safeStartActivity, but the activity is started through the fragment instead of a
 * Context.
 */
private fun safeStartFragmentActivity(fragment: Fragment, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
        return
    }
    BrandSafetyUtils.detectAdClick(intent, "bolts")
    fragment.startActivity(intent)
}
