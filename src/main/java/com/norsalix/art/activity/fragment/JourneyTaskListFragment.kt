/*
 * Shows one journey stage's tasks in a dialog fragment. onCreate resolves the stage from its
 * argument, dismissing the dialog when none matches, and starts loading the unlock ad.
 * onViewCreated builds a two-column list fed by a paged EasterTaskViewModel. Long presses and
 * story events reach onTaskClick, which opens the painting when enter ads are off or the task id
 * is in the stored shown-enter-ad set; otherwise it shows the reward dialog with a
 * JourneyTaskClickCallback. The companion's helpers check ad readiness, record an unlock with its
 * "+1" note, and open the painting.
 */
package com.norsalix.art.activity.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.BaseDialogFragment
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DispatchRunnable
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.JourneyStage
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.JourneyColorNextActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.RewardNotifyView

/**
 * The tasks of one journey stage, over the journey dialog. A task paints at once once its enter
 * ad was shown (or enter ads are off); otherwise the reward dialog unlocks it with an ad, a ticket
 * or diamonds (JourneyTaskClickCallback).
 */
class JourneyTaskListFragment : BaseDialogFragment() {
    /**
     * This is set in onCreate only when the stage is found. onViewCreated checks isInitialized,
     * because a missing stage dismisses the dialog and leaves this unset.
     */
    lateinit var stage: JourneyStage
    lateinit var adTicketViewModel: PurchaseViewModel
    lateinit var diamondViewModel: DiamondViewModel
    lateinit var rewardNotifyView: RewardNotifyView
    lateinit var taskAdapter: PaintingTaskListAdapter
    lateinit var loadingView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before the dialog is created, because DialogFragment reads it then.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        // A missing argument is looked up as stage 0. Any lookup that returns null dismisses the
        // dialog, and the rest of setup is skipped.
        val found = JourneyStage.findByStage(arguments?.getInt("extra_journey_stage") ?: 0)
        if (found == null) {
            dismissAllowingStateLoss()
            return
        }
        stage = found
        val activity = requireActivity()
        // Both view models are scoped to the activity, so other screens of the same activity share
        // them.
        adTicketViewModel = ViewModelProvider(activity).get(PurchaseViewModel::class.java)
        diamondViewModel = ViewModelProvider(activity).get(DiamondViewModel::class.java)
        // The ad is loaded from the same source that canUnlockWithAd later checks for readiness.
        if (AdConfig.isMaxSource("unlock")) {
            AdManager.loadAd(activity, "unlock")
        } else {
            AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_journey_task_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a stage the dialog is already being dismissed, so the view is left unfilled.
        if (!::stage.isInitialized) return
        val activity = requireActivity()
        view.findViewById<View>(R.id.iv_close).setOnClickListener(ClickHandler5(this, 20))
        view.findViewById<AppCompatTextView>(R.id.tv_title).text = stage.getStageName(activity)
        rewardNotifyView = view.findViewById(R.id.reward_notify)
        loadingView = view.findViewById(R.id.loading)
        taskAdapter = PaintingTaskListAdapter(activity, spanCount = 2, title = null)
        // Only long presses and story events open a task; every other list action does nothing
        // here.
        taskAdapter.itemActionListener = object : PaintingTaskListAdapter.ItemActionListener {
            override fun onLongPress(position: Int, task: PaintingTaskBrief) = onTaskClick(task)
            override fun onStoryEvent(rewardCount: Int, task: PaintingTaskBrief) = onTaskClick(task)
            override fun onRefresh() {}
            override fun onClose() {}
            override fun onScroll(deltaX: Float, deltaY: Float) {}
            override fun onCollect(task: PaintingTaskBrief, preview: Boolean) {}
            override fun onBuy() {}
            override fun onAnimate(show: Boolean, button: View, target: View) {}
            override fun onPreviewClick(location: IntArray, item: PaintingTaskBrief, position: Int, gift: Boolean, bitmap: Bitmap, reload: Boolean) {}
        }
        view.findViewById<RecyclerView>(R.id.rv_task_list).apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = taskAdapter
        }
        // The view model is scoped to this fragment and keyed by the stage key with the "journey"
        // source, so each stage dialog has its own list.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, stage.stageKey, "journey"))
            .get(EasterTaskViewModel::class.java).getTaskList().observe(viewLifecycleOwner, Observer {
                // The loading view shows only while the status is LOADING. Data that is not a
                // paged list is ignored.
                loadingView.visibility = if (it.status == LoadState.LOADING) View.VISIBLE else View.GONE
                (it.data as? PagedList<PaintingTaskBrief>)?.let { list -> taskAdapter.submitList(list) }
            })
    }

    fun onTaskClick(task: PaintingTaskBrief) {
        val activity = activity ?: return
        // For example, with enter ads on and an id never stored, the reward dialog appears instead
        // of the painting.
        if (!AppConfig.enterAdEnabled || task.id in PrefsUtils.getStringSet(activity, PREF_SHOWN_ENTER_AD)) {
            startPaintingTask(this, task)
            return
        }
        UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics").apply {
            listener = JourneyTaskClickCallback(this@JourneyTaskListFragment, task)
        }.show(childFragmentManager, "unlock_reward_loading")
    }

    /** Records that the task's enter ad was shown (or paid for), so it opens freely from now on. */
    fun saveShownEnterAd(taskId: String?, shown: Boolean) {
        val context = context ?: return
        // Nothing is stored when the ad was not shown or the task has no id.
        if (shown && taskId != null) JourneyColorNextActivity.saveShownTaskId(context, taskId)
    }

    /** Fades the "+1" note out and hides it for its next use. */
    class RewardNotifyFadeOutListener(private val fragment: JourneyTaskListFragment) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Alpha is reset to 1 after hiding, so the next pop-up starts fully visible.
            fragment.rewardNotifyView.visibility = View.GONE
            fragment.rewardNotifyView.alpha = 1f
        }
    }

    companion object {
        private const val PREF_SHOWN_ENTER_AD = "prefTaskIdSetShownEnterAd"

        @JvmStatic
        fun newInstance(stage: JourneyStage) = JourneyTaskListFragment().apply {
            // Only the stage number is passed. The arguments bundle survives recreation of the
            // fragment.
            arguments = Bundle().apply { putInt("extra_journey_stage", stage.stage) }
        }

        /** After a rewarded ad: the task is unlocked, the "+1" note pops up and the list redraws. */
        @JvmStatic
        fun showUnlockedTask(fragment: JourneyTaskListFragment, task: PaintingTaskBrief) {
            // The unlock is recorded before the view check, so it is kept even when the view is
            // gone.
            fragment.saveShownEnterAd(task.id, true)
            // Without a view there is nothing to show the note in, so the note and the redraw are
            // skipped.
            if (fragment.view == null) return
            fragment.rewardNotifyView.setNotifyCount(1)
            fragment.rewardNotifyView.visibility = View.VISIBLE
            fragment.rewardNotifyView.playNotifyAnimation(DispatchRunnable(fragment, 19))
            fragment.taskAdapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun canUnlockWithAd(fragment: JourneyTaskListFragment): Boolean {
            val activity = fragment.activity ?: return false
            // Readiness is checked on the same source that onCreate loaded: the "unlock" ad in
            // AdManager, or any of the shared unlock locations.
            return if (AdConfig.isMaxSource("unlock")) {
                AdManager.isAdReady("unlock")
            } else {
                AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)
            }
        }

        @JvmStatic
        fun startPaintingTask(fragment: JourneyTaskListFragment, task: PaintingTaskBrief) {
            val activity = fragment.activity ?: return
            // Preview data is handed to the application before the painting screen starts. Missing
            // texts become empty strings, and whether taskType is 1 is passed as a flag.
            PaintingApplication.setPreloadItem(task.gifPreview ?: "", task.getPreview(false, false),
                task.designerName ?: "", task.taskType == 1)
            // A null task id returns here, after the preload was already set, and no screen opens.
            activity.startActivity(PaintingTaskActivity.TaskIntents.newJourneyIntent(activity, fragment.stage.stage, task.id ?: return))
        }
    }
}
