/*
 * Shows a full-screen dialog for a six-step racing event with a gift poster task. It reads the
 * event dates and launch source from its arguments and loads the poster task through a
 * fragment-scoped view model. It also observes two activity-scoped view models: a set of task ids
 * that can refresh the button, and the unlocked tasks checked before an unlock ad. refreshProgress
 * and updateColorButton redraw the screen from the shared FuriousRacingEventInfo singleton and
 * currentTask; they run on resume, on load success and through pendingCallback. Taps on the poster
 * or button go through onTaskClicked, which shows a detail dialog, an ad, or the painting
 * activity.
 */
package com.ixvonix.lib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.FuriousRacingEventInfo
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.FuriousRacingTaskView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

/**
 * The LoadingHost members let code holding this fragment toggle the spinner and ask whether the
 * page is resumed.
 */
class FuriousRacingEventFragment : BaseDialogFragment(), LoadingHost {

    private lateinit var tvDate: AppCompatTextView
    /**
     * Set in onViewCreated; reading any of these lateinit views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskView1: FuriousRacingTaskView
    lateinit var taskView2: FuriousRacingTaskView
    lateinit var taskView3: FuriousRacingTaskView
    lateinit var taskView4: FuriousRacingTaskView
    lateinit var taskView5: FuriousRacingTaskView
    lateinit var taskView6: FuriousRacingTaskView
    /**
     * Lock and puzzle icons are reached by zero-based index through getLockIcon and getPuzzleIcon,
     * so slot 1 here is index 0.
     */
    private lateinit var ivLock1: AppCompatImageView
    private lateinit var ivLock2: AppCompatImageView
    private lateinit var ivLock3: AppCompatImageView
    private lateinit var ivLock4: AppCompatImageView
    private lateinit var ivLock5: AppCompatImageView
    private lateinit var ivLock6: AppCompatImageView
    private lateinit var ivPuzzle1: AppCompatImageView
    private lateinit var ivPuzzle2: AppCompatImageView
    private lateinit var ivPuzzle3: AppCompatImageView
    private lateinit var ivPuzzle4: AppCompatImageView
    private lateinit var ivPuzzle5: AppCompatImageView
    private lateinit var ivPuzzle6: AppCompatImageView
    lateinit var ivPostPreview: AppCompatImageView
    private lateinit var tvColorButton: AppCompatTextView
    private lateinit var lottieColorButton: LottieAnimationView
    private lateinit var ivClose: AppCompatImageView
    lateinit var loadingView: View

    /**
     * Holds the handle returned by AdConfig.showHintAd so onDestroyView can cancel it once the
     * view is gone.
     */
    private var colorTimer: CountdownHandle? = null

    /**
     * True only between onResume and onPause; reported through isPageResumed.
     */
    private var isResumed = false
    /**
     * The poster task, taken as the first item of the loaded list; it stays null until a
     * successful load or when the list is empty, and while null, clicks do nothing and no poster
     * is drawn.
     */
    @JvmField var currentTask: PaintingTaskBrief? = null

    override fun isPageResumed() = isResumed

    /**
     * A task whose id is in this set is neither opened nor given a detail dialog, and SetViewModel
     * emissions touching these ids refresh the button.
     */
    @JvmField val handledTaskIds = mutableSetOf<String>()
    /**
     * Empty until TaskViewModel first emits, so until then every task that is not exempt counts as
     * locked.
     */
    private var unlockTasks = listOf<UnlockTaskInfo>()

    override fun hideLoading() {
        loadingView.isVisible = false
    }

    override fun showLoading() {
        loadingView.isVisible = true
    }

    internal lateinit var taskViewModel: TaskViewModel

    /** A new racing screen starts its impression reports afresh. */
    private fun trackMaxDisplay() = TrackingRegistry.reset()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the dialog style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        trackMaxDisplay()
        val activity = activity
        if (activity != null) {
            // Warms up the "unlock" ad placement so it is ready when a locked task is tapped; one
            // source is loaded through AdManager, the others are preloaded at the list fragment's
            // unlock locations.
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.loadAd(activity, "unlock", true)
            } else {
                AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false)
            }
        }
        // Reads the same key as EXTRA_FROM; the show event is logged only when the caller passed a
        // source.
        val from = arguments?.getString("extra_from")
        if (from != null) {
            Analytics.logEvent(BundleUtils.bundleOf("from", from), "RacingEvent_show")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_furious_racing_event, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any pending ad timer before clearing the cache, so nothing fires against a
        // destroyed view.
        colorTimer?.cancel()
        clearCache()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Redraws on every resume, because returning from the painting activity can change the
        // finished count and the poster task's status.
        refreshProgress()
        updateColorButton()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        tvDate = root.findViewById(R.id.tv_date)
        val ivPuzzle: AppCompatImageView = root.findViewById(R.id.iv_puzzle)
        taskView1 = root.findViewById(R.id.furious_racing_task_1)
        taskView2 = root.findViewById(R.id.furious_racing_task_2)
        taskView3 = root.findViewById(R.id.furious_racing_task_3)
        taskView4 = root.findViewById(R.id.furious_racing_task_4)
        taskView5 = root.findViewById(R.id.furious_racing_task_5)
        taskView6 = root.findViewById(R.id.furious_racing_task_6)
        ivLock1 = root.findViewById(R.id.iv_lock_1)
        ivLock2 = root.findViewById(R.id.iv_lock_2)
        ivLock3 = root.findViewById(R.id.iv_lock_3)
        ivLock4 = root.findViewById(R.id.iv_lock_4)
        ivLock5 = root.findViewById(R.id.iv_lock_5)
        ivLock6 = root.findViewById(R.id.iv_lock_6)
        ivPuzzle1 = root.findViewById(R.id.iv_puzzle_1)
        ivPuzzle2 = root.findViewById(R.id.iv_puzzle_2)
        ivPuzzle3 = root.findViewById(R.id.iv_puzzle_3)
        ivPuzzle4 = root.findViewById(R.id.iv_puzzle_4)
        ivPuzzle5 = root.findViewById(R.id.iv_puzzle_5)
        ivPuzzle6 = root.findViewById(R.id.iv_puzzle_6)
        ivPostPreview = root.findViewById(R.id.iv_post_preview)
        tvColorButton = root.findViewById(R.id.tv_color_button)
        lottieColorButton = root.findViewById(R.id.lottie_color_button)
        ivClose = root.findViewById(R.id.iv_close)
        loadingView = root.findViewById(R.id.loading)

        // Dates are expected as three slash-separated integers, year then month then day; after
        // split and toInt the second part becomes the month and the third the day, and the year is
        // dropped. A non-numeric part throws NumberFormatException, and fewer than three parts
        // throws IndexOutOfBoundsException.
        val startDate = arguments?.getString(EXTRA_START_DATE) ?: "2023/6/15"
        val endDate = arguments?.getString(EXTRA_END_DATE) ?: "2023/6/22"
        val startDateTuple = startDate.split("/")
            .map { it.toInt() }
        val startMonth = startDateTuple[1]
        val startDay = startDateTuple[2]
        val endDateTuple = endDate.split("/")
            .map { it.toInt() }
        val endMonth = endDateTuple[1]
        val endDay = endDateTuple[2]
        // The format string receives four integers in this order: start month, start day, end
        // month, end day.
        tvDate.text = getString(
            R.string.easter_date,
            startMonth,
            startDay,
            endMonth,
            endDay
        )
        ivClose.setOnClickListener {
            dismiss()
        }
        tvColorButton.setOnClickListener {
            onColorClick()
        }
        ivPostPreview.setOnClickListener {
            onColorClick()
        }

        // When detached, the close and color clicks stay bound but no observer is registered, so
        // nothing loads.
        val activity = activity ?: return

        // This view model is scoped to this fragment. Loading shows the spinner, and Success hides
        // it, stores the poster task (the list's first), then redraws.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, "4BDahcVw_g"))
            .get(EasterTaskViewModel::class.java)
            .getTaskList().observe(this, Observer {
                when (it.status) {
                    LoadState.ERROR -> {
                        hideLoading()
                        Toast.makeText(
                            activity,
                            R.string.common_something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    LoadState.LOADING -> {
                        showLoading()
                    }
                    LoadState.SUCCESS -> {
                        hideLoading()
                        currentTask = it.data?.firstOrNull()

                        refreshProgress()

                        updateColorButton()
                    }
                }
            })

        // ViewModelProvider returns the already created EasterTaskViewModel for this owner and
        // class, so this second observer sees the same emissions and hands each one to
        // TaskObserver.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, "4BDahcVw_g")).get(EasterTaskViewModel::class.java).getTaskList().observe(this, TaskObserver(4, this, activity))

        // Activity-scoped, so changes made elsewhere in the activity reach this screen; the button
        // is redrawn only when an emitted id overlaps handledTaskIds.
        ViewModelProvider(activity)
            .get(SetViewModel::class.java)
            .setLiveData.observe(this, Observer { ids ->
                if (ids.any { it in handledTaskIds }) {
                    updateColorButton()
                }
            })

        // Activity-scoped: the unlocked tasks, which spare a task the unlock ad. A finished poster
        // task redraws on resume.
        taskViewModel = ViewModelProvider(activity)
            .get(TaskViewModel::class.java)
        taskViewModel.getTasks().observe(this, Observer {
            unlockTasks = it
        })
    }

    /**
     * Does nothing while currentTask is null; the analytics event is logged only after the click
     * was handled.
     */
    fun onColorClick() {
        val task = currentTask
        if (task != null) {
            onTaskClicked(task)
            Analytics.logEvent(BundleUtils.bundleOf("button", "color"), "RacingEvent_GiftPoster_onClick")
        }
    }

    /**
     * A finished task gets a non-cancelable detail dialog unless its id is already handled;
     * isAdded is checked first because childFragmentManager throws once the fragment is detached.
     * Any other task opens the painting screen, except that, with unlock ads on, a task missing
     * from unlockTasks and not the single exempt id goes through the unlock flow.
     */
    fun onTaskClicked(task: PaintingTaskBrief) {
        val executeStatus = task.executeStatus
        if (executeStatus === ExecuteStatus.Done) {
            if (!isAdded) {
                return
            }
            val tid = task.id
            if (!handledTaskIds.contains(tid)) {
                val taskItemClick = TaskDetailDialogFragment.newInstance(
                    tid,
                    task
                )
                taskItemClick.isCancelable = false
                taskItemClick.show(
                    childFragmentManager,
                    "task_detail_dialog"
                )
            }
        } else {
            if (AdFlags.isOpenUnlockAd) {
                val unlocked = unlockTasks.any { it.taskId == task.id }
                if (!unlocked && task.id != "4GAiqBUUQQ") {
                    // The first locked tap ever is free: the flag is recorded, and the task opens
                    // with no ad. Every later locked tap shows the hint ad, with
                    // SpecialTaskUnlockCallback deciding what follows.
                    if (!FuriousRacingEventInfo.getFuriousRacingEventInfo().unlockFirstPic) {
                        FuriousRacingEventInfo.getFuriousRacingEventInfo().recordUnlockFirstPic()
                        openTaskActivity(task)
                        return
                    }
                    val activity = activity ?: return
                    val rewardState = RewardState()
                    val callback = SpecialTaskUnlockCallback(activity, rewardState, this, task)
                    // The returned handle replaces any earlier one; only the latest is cancelled
                    // in onDestroyView.
                    colorTimer = AdConfig.showHintAd(activity, this, callback)
                    return
                }
            }
            openTaskActivity(task)
        }
    }

    /**
     * Already handled ids return before any preload. Null gif and designer values are passed as
     * empty strings, taskType 1 becomes the boolean flag, and the intent carries "furious_racing"
     * as its source.
     */
    fun openTaskActivity(item: PaintingTaskBrief) {
        val activity = activity ?: return
        val tid = item.id
        if (handledTaskIds.contains(tid)) {
            return
        }
        PaintingApplication.setPreloadItem(
            item.gifPreview ?: "",
            item.getPreview(false, false),
            item.designerName ?: "",
            item.taskType == 1
        )
        startActivitySafely(
            activity,
            PaintingTaskActivity.TaskIntents.simpleIntent(
                activity,
                tid,
                "furious_racing"
            )
        )
    }

    /**
     * Enabled only when every event task is finished and the poster task is not done. A null
     * currentTask counts as not done, because null != Done is true, so the button can enable
     * before the poster loads.
     */
    fun updateColorButton() {
        val canEnable = FuriousRacingEventInfo
            .getFuriousRacingEventInfo()
            .isFinishedAllTasks
        val show = canEnable && currentTask?.executeStatus != ExecuteStatus.Done
        tvColorButton.isEnabled = show
        if (show) {
            // Clearing the static image first stops the disabled drawable from showing under the
            // animation.
            lottieColorButton.setImageResource(0)
            lottieColorButton.setAnimation("furious_racing_event_button_animation.json")
            lottieColorButton.playAnimation()
        } else {
            lottieColorButton.cancelAnimation()
            lottieColorButton.setImageResource(R.drawable.bg_furious_racing_event_button_animation_disable)
        }
    }

    /**
     * Returns early when detached, because the preview paths below need an activity context.
     */
    fun refreshProgress() {
        val activity = activity ?: return

        // update lock & puzzle
        val finishCount = FuriousRacingEventInfo.getFuriousRacingEventInfo().finishedTaskIdSet.size
        // With finishCount 2, indices 0 and 1 hide their lock (INVISIBLE keeps its space) and show
        // their puzzle, while indices 2 to 5 show their lock and remove their puzzle with GONE. A
        // count above six reveals all six puzzles.
        for (i in 0 until 6) {
            if (i < finishCount) {
                getLockIcon(i)?.visibility = View.INVISIBLE
                getPuzzleIcon(i)?.visibility = View.VISIBLE
            } else {
                getLockIcon(i)?.visibility = View.VISIBLE
                getPuzzleIcon(i)?.visibility = View.GONE
            }
        }

        // update poster preview
        val task = currentTask
        if (task != null) {
            // Until every task is finished, the poster's visibility is left untouched and no image
            // is loaded.
            if (FuriousRacingEventInfo.getFuriousRacingEventInfo().isFinishedAllTasks) {
                ivPostPreview.visibility = View.VISIBLE
                when (task.executeStatus) {
                    ExecuteStatus.None -> {
                        showPreview(task.taskType, task.getPreview(false, false))
                    }
                    // An in-progress task shows its saved partial preview when that file exists,
                    // and otherwise the task's plain preview. The showGif argument here is always
                    // true, while in the Done branch the same expression is always false.
                    ExecuteStatus.Processing -> {
                        val previewPath = PaintingTask.getPreviewPath(activity, task.id)
                        if (FileChecks.exists(previewPath)) {
                            showAnimatedPreview(
                                task.taskType,
                                previewPath,
                                task.executeStatus == ExecuteStatus.Processing
                            )
                        } else {
                            showPreview(task.taskType, task.getPreview(false, false))
                        }
                    }
                    ExecuteStatus.Done -> {
                        showAnimatedPreview(
                            task.taskType,
                            PaintingTask.getFinishedImagePath(activity, task.id),
                            task.executeStatus == ExecuteStatus.Processing
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Clears the old image so a stale poster never lingers, then posts the load to the view's
     * message queue unless the view's activity is no longer alive.
     */
    private fun showPreview(taskType: Int, path: String) {
        ivPostPreview.setImageResource(0)
        val imageView = ivPostPreview
        val context = imageView.context
        if (!ActivityUtils.isAlive(context)) {
            return
        }
        imageView.post(
            PreviewTask(
                taskType,
                imageView,
                path,
                1
            )
        )
    }

    /**
     * Works the same as showPreview, but posts AnimatedPreviewTask with the file path and the
     * showGif flag.
     */
    private fun showAnimatedPreview(
        taskType: Int,
        path: String,
        showGif: Boolean
    ) {
        ivPostPreview.setImageResource(0)
        val imageView = ivPostPreview
        val context = imageView.context
        if (!ActivityUtils.isAlive(context)) {
            return
        }
        imageView.post(
            AnimatedPreviewTask(
                imageView,
                taskType,
                path,
                showGif,
                0
            )
        )
    }

    /**
     * Returns null for indices outside 0 to 5, so the safe calls in refreshProgress skip them.
     */
    private fun getLockIcon(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> ivLock1
            1 -> ivLock2
            2 -> ivLock3
            3 -> ivLock4
            4 -> ivLock5
            5 -> ivLock6
            else -> null
        }
    }

    /**
     * Bundles the same two redraws onResume performs into a value that can be handed to other
     * code.
     */
    @JvmField val pendingCallback: () -> Unit = {
        refreshProgress()
        updateColorButton()
    }

    private fun getPuzzleIcon(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> ivPuzzle1
            1 -> ivPuzzle2
            2 -> ivPuzzle3
            3 -> ivPuzzle4
            4 -> ivPuzzle5
            5 -> ivPuzzle6
            else -> null
        }
    }

    /**
     * Emptied only through clearCache, which onDestroyView calls.
     */
    private val cache = mutableMapOf<String, Any>()

    override fun clearCache() {
        cache.clear()
    }

    companion object {

        /**
         * These keys are shared between Factory.newInstance, which writes the arguments, and
         * onCreate and onViewCreated, which read them.
         */
        private const val EXTRA_START_DATE = "extra_start_date"
        private const val EXTRA_END_DATE = "extra_end_date"
        private const val EXTRA_FROM = "extra_from"
        const val FIRST_INDEX = 0

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }

    }

    object Factory {

        /**
         * Builds a non-cancelable dialog whose dates and source live in the arguments bundle, so
         * they survive recreation. A null from is stored as null, which makes onCreate skip the
         * show event.
         */
        fun newInstance(
            eventInfo: EventItem,
            from: String?
        ): FuriousRacingEventFragment {
            val dialog = FuriousRacingEventFragment()
            dialog.isCancelable = false
            val args = Bundle()
            args.putString(EXTRA_START_DATE, eventInfo.startDate)
            args.putString(EXTRA_END_DATE, eventInfo.endDate)
            args.putString(EXTRA_FROM, from)
            dialog.arguments = args
            return dialog
        }
    }
}
