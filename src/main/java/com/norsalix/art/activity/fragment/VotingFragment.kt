/*
 * A non-cancelable dialog fragment that shows six vote options and a grid of voting painting
 * tasks. The companion parses the remote-config time windows once and decides from them whether
 * voting is enabled, whether the theme is unlocked and whether votes are open. onViewCreated binds
 * views, wires the vote and task listeners and observes the task and set view models. It then
 * calls updateReportState, which enables or disables the vote buttons and fetches the counts that
 * VoteStatCallback writes back into votingItems. A vote is saved locally and then sent to the
 * server. A long press opens a task's detail dialog or painting screen, and openedTaskIds blocks
 * duplicate opens until the next resume.
 */
package com.norsalix.art.activity.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.google.gson.Gson
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BaseDialogFragment
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.GridSpacingDecoration
import com.ixvonix.lib.SetViewModel
import com.ixvonix.lib.TaskDetailDialogFragment
import com.ixvonix.lib.TaskListObserver
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.LongPressHintDialog
import com.ixvonix.lib.VotingTaskListAdapter
import com.ixvonix.lib.PrefsUtils
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.VotingActivityDuration
import com.norsalix.art.request.RequestManager
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.VotingItemView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import java.util.Calendar

class VotingFragment : BaseDialogFragment() {

    /**
     * Each lazy is computed on first access and then kept for the life of the process. A time
     * window that opens or closes while the app is running is not seen until restart.
     */
    companion object VotingHelper {
        /**
         * Reading this forces activityInDuration, and with it the remote-config parse.
         */
        val votingEnabled = lazy {
            AppConfig.enableVoting && activityInDuration.value
        }

        val votingActivityTime = lazy {
            val manager = FirebaseRemoteConfigManager.getInstance()
            // Falls back to the bundled default for the same key. The cast throws if that default
            // is not a String.
            val data = manager.getString("vote_activity_duration",
                    manager.defaultValues["vote_activity_duration"] as String)
            Gson().fromJson(data, VotingActivityDuration::class.java)
        }

        val activityInDuration = lazy {
            // A missing time window counts as out of duration.
            VotingHelper.currentActivity().getActivityTime()?.isInDuration ?: false
        }

        val themeInDuration = lazy {
            VotingHelper.currentActivity().getThemeTime()?.isInDuration ?: false
        }

        /**
         * Controls both whether vote buttons are enabled and whether VoteStatCallback shows a
         * winner mark; the mark appears only outside this window.
         */
        val voteInDuration = lazy {
            VotingHelper.currentActivity().getVoteTime()?.isInDuration ?: false
        }

        // Month and day of today, used to check whether the user already voted today
        fun voteDate(): String {
            val c: Calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, hence the +1, so March 7 gives "3_7". There is no
            // year, so the same date a year later also matches.
            return "${c.get(Calendar.MONTH) + 1}_${c.get(Calendar.DAY_OF_MONTH)}"
        }

        fun newInstance(from: String): VotingFragment {
            return VotingFragment().apply {
                // Not cancelable, so only the close button dismisses the dialog.
                isCancelable = false
                arguments = Bundle().apply {
                    putString("from", from)
                }
            }
        }

        /**
         * Every window check goes through here, so the first call triggers the JSON parse.
         */
        fun currentActivity(): VotingActivityDuration {
            return votingActivityTime.value
        }
    }

    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvVoteTime: AppCompatTextView

    private lateinit var votingItemViewA: VotingItemView
    private lateinit var votingItemViewB: VotingItemView
    private lateinit var votingItemViewC: VotingItemView
    private lateinit var votingItemViewD: VotingItemView
    private lateinit var votingItemViewE: VotingItemView
    private lateinit var votingItemViewF: VotingItemView
    /**
     * Built from the lateinit fields at first access, so it must not be read before onViewCreated
     * has assigned all six.
     */
    val votingItems: List<VotingItemView> by lazy {
        listOf(votingItemViewA, votingItemViewB, votingItemViewC, votingItemViewD,
                votingItemViewE, votingItemViewF)
    }

    private lateinit var loadingView: LoadingView
    private lateinit var rvTaskList: RecyclerView
    private lateinit var taskAdapter: VotingTaskListAdapter

    private lateinit var longClickContainer: ViewGroup
    private lateinit var notHighlightArea: View

    /**
     * Task ids opened since the last onResume, used to ignore repeated long presses on the same
     * task.
     */
    private val openedTaskIds: MutableSet<String> = linkedSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_voting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment is detached, nothing is bound and the rest of setup is skipped.
        val parentActivity = activity ?: return
        ivClose = view.findViewById(R.id.iv_close)

        tvVoteTime = view.findViewById(R.id.tv_middle_time)

        votingItemViewA = view.findViewById(R.id.voting_item_a)
        votingItemViewB = view.findViewById(R.id.voting_item_b)
        votingItemViewC = view.findViewById(R.id.voting_item_c)
        votingItemViewD = view.findViewById(R.id.voting_item_d)
        votingItemViewE = view.findViewById(R.id.voting_item_e)
        votingItemViewF = view.findViewById(R.id.voting_item_f)

        loadingView = view.findViewById(R.id.loading_view)
        rvTaskList = view.findViewById(R.id.rv_task_list)

        longClickContainer = view.findViewById(R.id.long_click_container)
        notHighlightArea = view.findViewById(R.id.not_highlight_area)

        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Shows the vote window in parentheses. The text is left as laid out when no vote time
        // exists.
        VotingHelper.currentActivity().getVoteTime()?.let {
            tvVoteTime.text = getString(
                    R.string.parentheses,
                    it.getTimeString(parentActivity)
            )
        }

        // All six options share one listener and tell it apart by the type they pass.
        votingItems.forEach { it.listener = voteListener }

        taskAdapter = VotingTaskListAdapter(parentActivity.applicationContext, this).apply {
            itemActionListener = taskClickListener
        }

        rvTaskList.layoutManager = taskAdapter.createLayoutManager(taskAdapter, false, false)
        val divider = rvTaskList.resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)
        rvTaskList.addItemDecoration(GridSpacingDecoration(divider))
        rvTaskList.adapter = taskAdapter

        activity?.let { parentActivity ->
            val factory = EasterViewModelFactory(parentActivity.application, "p65G0sZLGv",
                    "voting")
            val viewModel = ViewModelProvider(this, factory).get(EasterTaskViewModel::class.java)
            viewModel.getTaskList().observe(this) { taskAdapter.submitList(it.data) }

            val setViewModel = ViewModelProvider(parentActivity).get(SetViewModel::class.java)
            setViewModel.setLiveData.observe(this, { setModels ->
                setModels.forEach { model ->
                    taskAdapter.addNewSet(model)
                }
            })
        }

        // Must run after the views above are bound, because it reads votingItems.
        updateReportState()

        Analytics.logEvent("VoteEvent_show")
    }

    /**
     * Buttons are enabled only inside the vote window and if the saved vote date is not today.
     * Example: if the saved date and today are both "3_7", every button is disabled and shows the
     * voted label. The stats request is asynchronous and receives the saved date, so the callback
     * can add a vote made today.
     */
    fun updateReportState() {
        val context = activity ?: return
        val prefs = context.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
        val votedDate = prefs.getString("prefVotingLastVoteDate", "")
        val votedToday = votedDate == voteDate()
        votingItems.forEach {
            val enable = voteInDuration.value && !votedToday
            it.voteButton.isEnabled = enable
            it.voteButton.text = it.context.getString(
                    if (enable) R.string.voting_vote else R.string.voting_voted
            )
        }

        RequestManager.api().getVoteStat().enqueue(
                VoteStatCallback(context, this, votedDate)
        )
    }

    /**
     * Only onAnimate, onPreviewClick and onLongPress do anything; every other action is ignored on
     * this screen.
     */
    private val taskClickListener = object : PaintingTaskListAdapter.ItemActionListener {
        override fun onRefresh() = Unit

        override fun onScroll(dx: Float, dy: Float) = Unit

        override fun onCollect(task: PaintingTaskBrief, refresh: Boolean) = Unit

        override fun onBuy() = Unit

        override fun onClose() = Unit

        override fun onStoryEvent(index: Int, task: PaintingTaskBrief) = Unit

        override fun onAnimate(animate: Boolean, start: View, end: View) {
            // Toggles the long-press highlight overlay over the task list.
            LongPressHintDialog.attachOverlay(animate, start, end, rvTaskList, notHighlightArea, longClickContainer)
        }

        override fun onPreviewClick(anchor: IntArray, task: PaintingTaskBrief, index: Int, firstMoved: Boolean, bmp: Bitmap, nestScroll: Boolean) {
            try {
                val itemListener = this
                // The lifecycle observer removes the overlay when the hint dialog is destroyed.
                // Any exception while showing it is printed and swallowed.
                LongPressHintDialog.show(anchor, task, index, firstMoved, bmp, nestScroll, itemListener, object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        LongPressHintDialog.attachOverlay(false, null, null, rvTaskList, notHighlightArea, longClickContainer)
                    }
                }, parentFragmentManager, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onLongPress(position: Int, task: PaintingTaskBrief) {
            val parentActivity = activity ?: return

            // A locked task shows a toast with the theme start time. No toast appears when the
            // theme time or its start time is missing.
            if (!task.isEnable) {
                val text = VotingHelper.currentActivity().getThemeTime()?.startTime?.let {
                    parentActivity.getString(R.string.voting_locked_toast, it)
                }
                text?.let { ToastHelper.makeText(parentActivity, it, Toast.LENGTH_LONG).show() }
            } else if (task.executeStatus == ExecuteStatus.Done) {
                // childFragmentManager needs the fragment to be attached, so a detached fragment
                // returns early.
                if (!isAdded) return
                val id = task.id
                // If no detail dialog is showing, the id is forgotten so it can be opened again.
                // showNow commits synchronously, so the tag lookup finds a dialog opened by an
                // earlier press.
                if (childFragmentManager.findFragmentByTag("task_detail_dialog") == null) openedTaskIds.remove(id)
                if (openedTaskIds.add(id)) {
                    val f = TaskDetailDialogFragment.newInstance(id, task)
                    f.isCancelable = false
                    f.showNow(childFragmentManager, "task_detail_dialog")
                }
            } else {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val id = task.id
                    // An unfinished task opens the painting screen at most once per resume,
                    // because onResume clears the set after the user returns.
                    if (openedTaskIds.add(id)) {
                        startActivitySafely(fragmentActivity,
                                PaintingTaskActivity.simpleIntent(fragmentActivity, id, "voting"))
                    }
                }
            }
        }

        // A null intent is ignored. Otherwise the intent is passed to BrandSafetyUtils before the
        // activity starts.
        private fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

    private val voteListener = object : VotingItemView.VoteListener {
        override fun onVote(count: Int, type: String) {
            // The date, type and count are saved before the request is sent. VoteStatCallback
            // compares them with server counts that may not yet include this vote.
            val context = activity ?: return
            context.run {
                PrefsUtils.putString("prefVotingLastVoteDate", voteDate())
                PrefsUtils.putString("prefVotingLastVoteType", type)
                PrefsUtils.putInt(count, "prefVotingLastVoteCount")
            }

            RequestManager.api().updateVote(type).enqueue(UpdateVoteCallback(this@VotingFragment))

            Analytics.logEvent("VoteEvent_Vote_onClick")
        }
    }

    /**
     * Empties the cache map; called from onDestroyView.
     */
    override fun clearCache() {
        cache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Clearing here lets tasks opened before leaving the screen be opened again after
        // returning.
        openedTaskIds.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private var cache = mutableMapOf<Any, Any>()
}
