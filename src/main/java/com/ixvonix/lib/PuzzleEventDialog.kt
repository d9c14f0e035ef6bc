/*
 * Shows a non-cancelable puzzle-event dialog with six task slots, a poster whose pieces are
 * revealed as tasks finish, a poster preview and a color button. onCreate looks up the event from
 * the "id" argument and dismisses the dialog if none is found. onViewCreated binds the views,
 * loads the event artwork with Glide, wires the click handlers and subscribes to view models
 * through observer classes. onResume redraws the lock and piece overlays, the preview and the
 * button, and turns adLoader on; onPause turns it off. Tapping an unfinished task either opens it
 * at once or first shows loadingView and an ad through adLoader.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PuzzleEventInfo
import com.norsalix.art.view.PuzzleEventTaskView
import java.io.File

class PuzzleEventDialog : BaseDialogFragment() {
    lateinit var clContainer: ConstraintLayout
    lateinit var ivBanner: AppCompatImageView
    lateinit var ivTitle: AppCompatImageView
    lateinit var ivDescription: AppCompatImageView
    lateinit var clTasks: ConstraintLayout
    lateinit var taskView1: PuzzleEventTaskView
    lateinit var taskView2: PuzzleEventTaskView
    lateinit var taskView3: PuzzleEventTaskView
    lateinit var taskView4: PuzzleEventTaskView
    lateinit var taskView5: PuzzleEventTaskView
    lateinit var taskView6: PuzzleEventTaskView
    lateinit var clPoster: ConstraintLayout
    lateinit var ivPosterBorder: AppCompatImageView
    lateinit var lockIcon1: AppCompatImageView
    lateinit var lockIcon2: AppCompatImageView
    lateinit var lockIcon3: AppCompatImageView
    lateinit var lockIcon4: AppCompatImageView
    lateinit var lockIcon5: AppCompatImageView
    lateinit var lockIcon6: AppCompatImageView
    lateinit var puzzleIcon1: AppCompatImageView
    lateinit var puzzleIcon2: AppCompatImageView
    lateinit var puzzleIcon3: AppCompatImageView
    lateinit var puzzleIcon4: AppCompatImageView
    lateinit var puzzleIcon5: AppCompatImageView
    lateinit var puzzleIcon6: AppCompatImageView
    lateinit var postPreviewView: AppCompatImageView
    lateinit var colorButtonView: AppCompatImageView
    lateinit var closeView: AppCompatImageView
    /**
     * Resolved in onCreate from the "id" argument. When it is null, onViewCreated, onTaskClick,
     * onPosterClick, refreshTaskViews and updateColorButton all return early.
     */
    var eventInfo: PuzzleEventInfo? = null
    private val eventHandler = ViewClickDispatcher(this, 21)
    lateinit var loadingView: View
    lateinit var eventListViewModel: EventListViewModel
    lateinit var taskViewModel: TaskViewModel
    /**
     * The reward poster task. While it is null, refreshTaskViews stops after the overlays,
     * updateColorButton treats it as not done, and onPosterClick does nothing. When it is set,
     * onTaskClick opens it without an ad.
     */
    var taskBrief: PaintingTaskBrief? = null
    /**
     * Task IDs listed here are skipped both when opening the detail dialog and in
     * launchPuzzleTask.
     */
    val shownTaskIds = mutableSetOf<String>()
    /**
     * Read once per dialog instance. onResume and onPause toggle it, and onDestroyView releases
     * it.
     */
    private val adLoader: AdConfigHolder = AnimationProvider.unlockSpace.value
    /**
     * A task whose taskId appears here opens in onTaskClick without an ad.
     */
    private var unlockTasks: MutableList<UnlockTaskInfo> = mutableListOf()

    /**
     * Sets the dialog to non-cancelable and stores the two arguments that onCreate reads: the
     * event id and an "extra_from" value of "event".
     */
    object Factory {
        @JvmStatic
        fun newInstance(event: EventItem) = PuzzleEventDialog().apply {
            this.isCancelable = false
            arguments = Bundle().apply {
                putString("id", event.id)
                putString("extra_from", "event")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because DialogFragment applies it when it builds the
        // dialog, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        val id = arguments?.getString("id")
        eventInfo = PuzzleEventInfo.getEvent(id)
        // Dismissing does not end onCreate, so the analytics below still run for an unknown id.
        // onViewCreated then returns before binding any views.
        if (eventInfo == null) {
            dismissAllowingStateLoss()
        }
        // The event is logged only when "extra_from" is present, and Factory always sets it.
        arguments?.getString("extra_from")?.let {
            // Analytics
            val bundle = BundleUtils.bundleOf(
                "eventKey", id, "from", it
            )
            Analytics.logEvent(bundle, "PuzzleEvent_show")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_puzzle_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On this early return the lateinit views stay unassigned. The eventInfo checks at the top
        // of refreshTaskViews and updateColorButton keep onResume from touching them.
        val eventInfo = eventInfo ?: return
        eventInfo.recordShownGuideDialog()
        clContainer = view.findViewById(R.id.cl_container)
        ivBanner = view.findViewById(R.id.iv_banner)
        ivTitle = view.findViewById(R.id.iv_title)
        ivDescription = view.findViewById(R.id.iv_description)
        clTasks = view.findViewById(R.id.cl_tasks)
        taskView1 = view.findViewById(R.id.puzzle_event_task_1)
        taskView2 = view.findViewById(R.id.puzzle_event_task_2)
        taskView3 = view.findViewById(R.id.puzzle_event_task_3)
        taskView4 = view.findViewById(R.id.puzzle_event_task_4)
        taskView5 = view.findViewById(R.id.puzzle_event_task_5)
        taskView6 = view.findViewById(R.id.puzzle_event_task_6)
        clPoster = view.findViewById(R.id.cl_poster)
        ivPosterBorder = view.findViewById(R.id.iv_poster_border)
        lockIcon1 = view.findViewById(R.id.iv_lock_1)
        lockIcon2 = view.findViewById(R.id.iv_lock_2)
        lockIcon3 = view.findViewById(R.id.iv_lock_3)
        lockIcon4 = view.findViewById(R.id.iv_lock_4)
        lockIcon5 = view.findViewById(R.id.iv_lock_5)
        lockIcon6 = view.findViewById(R.id.iv_lock_6)
        puzzleIcon1 = view.findViewById(R.id.iv_puzzle_1)
        puzzleIcon2 = view.findViewById(R.id.iv_puzzle_2)
        puzzleIcon3 = view.findViewById(R.id.iv_puzzle_3)
        puzzleIcon4 = view.findViewById(R.id.iv_puzzle_4)
        puzzleIcon5 = view.findViewById(R.id.iv_puzzle_5)
        puzzleIcon6 = view.findViewById(R.id.iv_puzzle_6)
        postPreviewView = view.findViewById(R.id.iv_post_preview)
        colorButtonView = view.findViewById(R.id.iv_button)
        closeView = view.findViewById(R.id.iv_close)
        loadingView = view.findViewById(R.id.loading)

        // Each artwork URL is optional, and a null leaves the layout's default in place. The
        // isAlive check keeps Glide from starting a load on a destroyed activity, which Glide
        // rejects. The ViewBackgroundTarget loads set the view's background rather than its image.
        eventInfo.puzzleBg?.let {
            if (ActivityUtils.isAlive(clContainer.context)) {
                GlideRequestHelper.crossFade(Glide.with(clContainer.context)
                    .asDrawable()
                    .load(it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ViewBackgroundTarget(clContainer))
            }
        }
        eventInfo.puzzleTopBg?.let {
            if (ActivityUtils.isAlive(ivBanner.context)) {
                GlideRequestHelper.centerCrop(GlideLoader.load(ivBanner, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivBanner)
            }
        }
        eventInfo.puzzleImgTitleDate?.let {
            if (ActivityUtils.isAlive(ivTitle.context)) {
                GlideRequestHelper.centerCrop(GlideLoader.load(ivTitle, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivTitle)
            }
        }
        eventInfo.puzzleImgDesc?.let {
            if (ActivityUtils.isAlive(ivDescription.context)) {
                GlideRequestHelper.centerCrop(GlideLoader.load(ivDescription, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivDescription)
            }
        }
        eventInfo.puzzleBgArea?.let {
            if (ActivityUtils.isAlive(clPoster.context)) {
                GlideRequestHelper.crossFade(Glide.with(clPoster.context)
                    .asDrawable()
                    .load(it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ViewBackgroundTarget(clPoster))
            }
        }
        eventInfo.puzzleImgBorderOverall?.let {
            if (ActivityUtils.isAlive(ivPosterBorder.context)) {
                GlideRequestHelper.centerCrop(GlideLoader.load(ivPosterBorder, it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivPosterBorder)
            }
        }
        // Index i feeds the (i+1)th lock and piece views, and the mask paths alternate left and
        // right. For example, i = 3 picks puzzleMaskRight2 and loads it into lockIcon4. At i = 6
        // both whens fall to else, so nothing loads.
        for (i in 0..6) {
            val maskFullPath = when (i) {
                0 -> eventInfo.puzzleMaskLeft1
                1 -> eventInfo.puzzleMaskRight1
                2 -> eventInfo.puzzleMaskLeft2
                3 -> eventInfo.puzzleMaskRight2
                4 -> eventInfo.puzzleMaskLeft3
                5 -> eventInfo.puzzleMaskRight3
                else -> null
            }
            if (maskFullPath != null) {
                val iconView: AppCompatImageView? = getLockIcon(i)
                if (iconView != null && ActivityUtils.isAlive(iconView.context)) {
                    GlideRequestHelper.centerCrop(GlideLoader.load(iconView, maskFullPath))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iconView)
                }
            }

            // These piece pictures sit under the masks. refreshTaskViews shows them as tasks
            // finish.
            val unlockPicFullPath = when (i) {
                0 -> eventInfo.puzzleUnlockLeft1
                1 -> eventInfo.puzzleUnlockRight1
                2 -> eventInfo.puzzleUnlockLeft2
                3 -> eventInfo.puzzleUnlockRight2
                4 -> eventInfo.puzzleUnlockLeft3
                else -> null
            }
            if (unlockPicFullPath != null) {
                val picView: AppCompatImageView? = getPuzzleIcon(i)
                if (picView != null && ActivityUtils.isAlive(picView.context)) {
                    GlideRequestHelper.centerCrop(GlideLoader.load(picView, unlockPicFullPath))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(picView)
                }
            }
        }
        // The color button and the poster preview get handlers built with the same arguments, so
        // tapping either one leads to the same handling.
        closeView.setOnClickListener(ButtonClickAdapter(this, 24))
        colorButtonView.setOnClickListener(ClickHandler5(this, 27))
        postPreviewView.setOnClickListener(ClickHandler5(this, 27))

        // Inside run, this is the host activity. A return here leaves onViewCreated entirely.
        activity?.run {
            val event = this@PuzzleEventDialog.eventInfo ?: return
            val f = BadgeInfoViewModelFactory(application, 1)
            // EventListViewModel is scoped to this dialog. SetViewModel and TaskViewModel below are
            // scoped to the host activity and are shared with it. All observers follow the
            // dialog's lifecycle, not the view's.
            eventListViewModel = ViewModelProvider(
                this@PuzzleEventDialog,
                f
            )[EventListViewModel::class.java]
            // Event data is observed only when the event has an id.
            event.id?.let {
                eventListViewModel.getEventData(it).observe(
                    this@PuzzleEventDialog, EventListObserver(this@PuzzleEventDialog, this, event)
                )
            }

            val setViewModel = ViewModelProvider(this)[SetViewModel::class.java]
            setViewModel.setLiveData.observe(this@PuzzleEventDialog,
                SetObserver(this@PuzzleEventDialog)
            )

            // Kept in a field so the shared activity-scoped instance is reachable outside this
            // block.
            val taskViewModel = ViewModelProvider(this)[TaskViewModel::class.java]
            this@PuzzleEventDialog.taskViewModel = taskViewModel
            taskViewModel.getTasks().observe(this@PuzzleEventDialog,
                TaskObserver(3, this@PuzzleEventDialog, null)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with onDestroyView rather than onDestroy, so the ad holder is freed together with
        // the dialog's views.
        adLoader.release()
    }

    override fun onResume() {
        super.onResume()
        // The ad holder is active only between onResume and onPause.
        adLoader.isActive = true
        // Both run on every resume, so progress made in PaintingTaskActivity shows once the dialog
        // is back in front.
        refreshTaskViews()
        updateColorButton()
    }

    override fun onPause() {
        super.onPause()
        adLoader.isActive = false
    }

    /**
     * Maps indices 0–5 to the six lock views. Any other index gives null, which callers absorb
     * with ?. or a null check.
     */
    private fun getLockIcon(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> lockIcon1
            1 -> lockIcon2
            2 -> lockIcon3
            3 -> lockIcon4
            4 -> lockIcon5
            5 -> lockIcon6
            else -> null
        }
    }

    private fun getPuzzleIcon(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> puzzleIcon1
            1 -> puzzleIcon2
            2 -> puzzleIcon3
            3 -> puzzleIcon4
            4 -> puzzleIcon5
            5 -> puzzleIcon6
            else -> null
        }
    }

    /**
     * A finished task opens its detail dialog, unless its id is in shownTaskIds or the fragment is
     * detached. An unfinished task is checked in order: it opens free if ads are off, the task is
     * in unlockTasks, it is the poster task, or the event is debugging. Otherwise it opens free if
     * it is the first unlock ever, and the first unlock is recorded. Otherwise an ad is shown. For
     * example, with ads on and the first unlock already used, a locked task goes to showAd.
     */
    fun onTaskClick(task: PaintingTaskBrief) {
        val eventInfo = eventInfo ?: return

        if (task.executeStatus == ExecuteStatus.Done) {
            // 任务已完成，展示任务详情
            if (isAdded) {
                val taskBriefId = task.id
                if (!shownTaskIds.contains(taskBriefId)) {
                    val dialog = TaskDetailDialogFragment.Factory.newInstance(
                        taskBriefId, task
                    )
                    dialog.isCancelable = false
                    dialog.show(childFragmentManager, "task_detail_dialog")
                }
            }
        } else {
            if (!AdFlags.adsEnabled
                || unlockTasks.any { it.taskId == task.id }
                || task.id == taskBrief?.id || eventInfo.isDebugging) {
                // 广告未开启或无需解锁，直接打开
                launchPuzzleTask(task)
                return
            }

            // The free first unlock is saved before launching, so the next locked task needs an
            // ad.
            if (!eventInfo.puzzleEventSaveInfo.unlockFirstPic) {
                // 首次解锁
                eventInfo.recordUnlockFirstPic()
                launchPuzzleTask(task)
                return
            }

            val activity = activity ?: return
            // The spinner is shown before the ad is requested. hideLoading is the method that
            // hides it again.
            loadingView.visibility = View.VISIBLE
            adLoader.showAd(activity, AdCompletionCallback(
                this, activity, task
            ))
        }
    }

    /**
     * Does nothing until every event task is finished. It then goes through onTaskClick, where the
     * poster task skips the ad.
     */
    fun onPosterClick() {
        val task = taskBrief ?: return
        val eventInfo = eventInfo ?: return
        if (!eventInfo.isFinishedAllTasks) return
        onTaskClick(task)

        // The click is logged even when onTaskClick opened nothing, for example when the poster is
        // already in shownTaskIds.
        val eventId = eventInfo.id ?: return
        // Analytics
        val bundle = BundleUtils.bundleOf(
            "eventKey", eventId, "button", "color"
        )
        Analytics.logEvent(bundle, "RacingEvent_GiftPoster_onClick")
    }

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /**
     * The old image is cleared first so a stale preview does not stay visible. The load is posted
     * to the view's queue, so it runs after pending layout passes.
     */
    private fun loadPreview(type: Int, source: String) {
        postPreviewView.setImageResource(0)
        postPreviewView.takeIf { ActivityUtils.isAlive(it.context) }?.run {
            post(PreviewTask(type, this, source, 1))
        }
    }

    /**
     * Same clearing and posting as loadPreview, but for a painted or in-progress image, with a
     * reverse flag passed through to the task.
     */
    private fun loadFinishedPreview(type: Int, source: String, reverse: Boolean) {
        postPreviewView.setImageResource(0)
        postPreviewView.takeIf { ActivityUtils.isAlive(it.context) }?.run {
            post(AnimatedPreviewTask(this, type, source, reverse, 0))
        }
    }

    /**
     * Does nothing for IDs in shownTaskIds. A missing GIF preview or designer name is passed as an
     * empty string, and the last flag is true only for taskType 1.
     */
    fun launchPuzzleTask(task: PaintingTaskBrief) {
        val ac = activity ?: return
        val taskId = task.id
        if (shownTaskIds.contains(taskId)) return
        PaintingApplication.setPreloadItem(
            task.gifPreview ?: "", task.getPreview(false, false),
            task.designerName ?: "",
            task.taskType == 1
        )
        ac.startActivity(PaintingTaskActivity.TaskIntents.simpleIntent(
            ac, taskId, "puzzle_event"
        ))
    }

    /**
     * Pieces are revealed by count, not by which tasks finished. For example, finishedTaskNum = 2
     * hides locks 1–2 and shows pieces 1–2, while locks 3–6 stay visible. Once all tasks are
     * finished, every lock and piece is hidden so the poster preview stands alone. Locks use
     * INVISIBLE, which keeps their layout space; pieces use GONE.
     */
    fun refreshTaskViews() {
        activity?.let { ac ->
            val eventInfo = eventInfo ?: return
            val finishedTaskNum = eventInfo.puzzleEventSaveInfo.finishedTaskIdSet.size

            if (eventInfo.isFinishedAllTasks) {
                (0..5).forEach {
                    getLockIcon(it)?.visibility = View.INVISIBLE
                    getPuzzleIcon(it)?.visibility = View.GONE
                }
            } else {
                (0..5).forEach {
                    if (it < finishedTaskNum) {
                        getLockIcon(it)?.visibility = View.INVISIBLE
                        getPuzzleIcon(it)?.visibility = View.VISIBLE
                    } else {
                        getLockIcon(it)?.visibility = View.VISIBLE
                        getPuzzleIcon(it)?.visibility = View.GONE
                    }
                }
            }

            val task = taskBrief ?: return
            // Until every task is finished, the poster shows its reference preview, whatever its
            // own status is.
            if (!eventInfo.isFinishedAllTasks) {
                val path = task.getPreview(false, false)
                loadPreview(task.taskType, path)
                return
            }

            when (task.executeStatus) {
                ExecuteStatus.None -> {
                    val path = task.getPreview(false, false)
                    loadPreview(task.taskType, path)
                }
                // An in-progress poster shows the saved progress image if the file exists, and the
                // reference preview otherwise. Here the reverse argument always evaluates to true.
                ExecuteStatus.Processing -> {
                    val path = PaintingTask.getPreviewPath(ac, task.id)
                    if (File(path).exists()) {
                        loadFinishedPreview(
                            task.taskType, path,
                            task.executeStatus == ExecuteStatus.Processing
                        )
                    } else {
                        val refPath = task.getPreview(false, false)
                        loadPreview(task.taskType, refPath)
                    }
                }
                // A finished poster shows the finished image. Here the reverse argument always
                // evaluates to false.
                ExecuteStatus.Done -> {
                    val imagePath = PaintingTask.getFinishedImagePath(ac, task.id)
                    loadFinishedPreview(
                        task.taskType, imagePath,
                        task.executeStatus == ExecuteStatus.Processing
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * The button is enabled only when all tasks are finished and the poster is not yet done, and a
     * null taskBrief counts as not done. The enabled state is set even when the matching button
     * image URL is null; in that case the background is left unchanged.
     */
    fun updateColorButton() {
        val eventInfo = eventInfo ?: return
        val unlocked = eventInfo.isFinishedAllTasks && taskBrief?.executeStatus != ExecuteStatus.Done
        colorButtonView.isEnabled = unlocked
        (eventInfo.run { if (unlocked) puzzleColorButton else puzzleColorButtonUnable })?.let {
            val buttonView = colorButtonView
            if (ActivityUtils.isAlive(buttonView.context)) {
                GlideRequestHelper.crossFade(Glide.with(buttonView.context)
                    .asDrawable()
                    .load(it))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ViewBackgroundTarget(buttonView))
            }
        }
    }

}
