/*
 * Shows the princess event as a frameless dialog fragment with six visible task tiles plus a
 * hidden seventh, three bottom buttons, a date range and a loading overlay. onCreate preloads
 * unlock ads, sets up billing observers and logs the show event. onViewCreated binds the views,
 * fills the date label, wires the buttons and subscribes to the event task list, purchased items
 * and unlock tasks. Button and lock state is read from the shared
 * PrincessEventInfo.princessEventInfo, and getTaskView gives index-based access to the tiles,
 * which several methods scan over 0..6.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PrincessEventInfo
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView
import com.norsalix.art.view.PrincessEventTaskView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

/**
 * Serves as the loading host: showLoading and hideLoading toggle the overlay, and isPageResumed
 * reports whether the page is between onResume and onPause.
 */
class PrincessEventFragment : BaseDialogFragment(), LoadingHost {
    /**
     * View cache keyed by Int; in this class it is only ever emptied, by refreshPaintingCache.
     */
    private val cache = mutableMapOf<Int, View?>()
    /**
     * Cancelled in onDestroyView; nothing in this class assigns it.
     */
    var timer: CountdownHandle? = null
    @JvmField var pauseTimer: CountDownTimer? = null

    @JvmField var paused = false
    private var resumed = false
    /**
     * Replaced whenever the activity-scoped TaskViewModel emits; a null emission becomes an empty
     * list.
     */
    var unlockTasks = listOf<UnlockTaskInfo>()
    private var taskViewModel: TaskViewModel? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var billingViewModel: BillingViewModel

    // ids of tasks that are never opened from this dialog
    @JvmField val handledIds = mutableSetOf<String>()
    @JvmField val retryAction: View.OnClickListener = ClickHandler5(this, 25)
    /**
     * Created on first use, which is a refreshButtons call where Start is available, so startGroup
     * is already bound by then. It runs the keyframes once, pulsing the Start group between scale
     * 1 and 0.9 three times over 1000 ms after a 500 ms delay.
     */
    private val startButtonAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f).apply {
            addUpdateListener {
                startGroup.scaleX = it.animatedValue as Float
                startGroup.scaleY = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {}

                // Cancelling an Animator also calls onAnimationEnd, so a stopped pulse still
                // leaves the group at full size.
                override fun onAnimationEnd(p0: Animator?) {
                    startGroup.scaleX = 1f
                    startGroup.scaleY = 1f
                }

                override fun onAnimationCancel(p0: Animator?) {}

                override fun onAnimationStart(p0: Animator?) {}
            })
            repeatCount = 0
            startDelay = 500
            duration = 1000
        }
    }

    override fun isPageResumed(): Boolean = resumed

    private lateinit var dateText: AppCompatTextView
    private lateinit var taskView1: PrincessEventTaskView
    private lateinit var taskView2: PrincessEventTaskView
    private lateinit var taskView3: PrincessEventTaskView
    private lateinit var taskView4: PrincessEventTaskView
    private lateinit var taskView5: PrincessEventTaskView
    private lateinit var taskView6: PrincessEventTaskView
    private lateinit var taskViewHidden: PrincessEventTaskView

    private lateinit var closeIcon: AppCompatImageView
    private lateinit var getMoreGroup: ViewGroup
    private lateinit var getMoreText: AppCompatTextView
    private lateinit var startGroup: ViewGroup
    private lateinit var startText: AppCompatTextView
    private lateinit var xText: AppCompatTextView
    private lateinit var startCountText: AppCompatTextView
    private lateinit var purchaseGroup: ViewGroup
    private lateinit var priceText: AppCompatTextView

    private lateinit var rewardAnimationView: ConstellationsRewardTaskAnimationView

    private lateinit var loadingView: View
    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    /**
     * Index 0 is the hidden tile and 1 to 6 are the visible ones; any other index gives null.
     * Callers loop over 0..6 so all seven tiles are checked, and onViewCreated must have bound
     * them first.
     */
    fun getTaskView(i: Int): PrincessEventTaskView? {
        return when (i) {
            0 -> taskViewHidden
            1 -> taskView1
            2 -> taskView2
            3 -> taskView3
            4 -> taskView4
            5 -> taskView5
            6 -> taskView6
            else -> null
        }
    }

    /**
     * Does nothing if the fragment is detached or the id is in handledIds. Otherwise it stores the
     * preview data, with a null gif or designer passed as an empty string and the flag true only
     * for taskType 1, then opens the painting screen with the source "princess_event" and hides
     * the reward animation.
     */
    fun openTask(brief: PaintingTaskBrief) {
        val activity = activity ?: return
        val taskId = brief.id
        if (handledIds.contains(taskId)) {
            return
        }

        PaintingApplication.setPreloadItem(
            brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "",
            brief.taskType == 1
        )
        startActivitySafe(activity, PaintingTaskActivity.TaskIntents.simpleIntent(activity, taskId, "princess_event"))
        rewardAnimationView.visibility = View.GONE
    }

    /**
     * The last tile whose brief id matches supplies the preview and type, and the type falls back
     * to 1. If no tile matches, no dialog is shown and the highlight is left as it was.
     */
    fun showUnlockConfirm(taskId: String) {
        var previewUrl: String? = null
        var taskType = 1
        for (i in 0..6) {
            val task = getTaskView(i)
            if (task?.taskBrief?.id == taskId) {
                previewUrl = task.taskBrief?.getPreview(false, false)
                taskType = task.taskBrief?.taskType ?: 1
            }
        }
        if (previewUrl != null) {
            UnlockConfirmDialog()
                .apply {
                    isCancelable = false
                    arguments = bundleOf(
                        "preview_url" to previewUrl,
                        "task_id" to taskId
                    ).apply {
                        putInt("task_type", taskType)
                    }
                    // The tiles are scanned again on confirm, so the task opened is whichever tile
                    // holds the id at that moment, and every matching tile calls openTask.
                    onConfirm = {
                        for (i in 0..6) {
                            val task = getTaskView(i)
                            if (task?.taskBrief?.id == taskId) {
                                task.taskBrief?.also { openTask(it) }
                            }
                        }
                    }
                }
                .show(childFragmentManager, "princess_event_unlock")
            // Clears any tile highlight once the confirm dialog is up.
            highlightTask(null)
        }
    }

    /**
     * Reads the shared event state on every call. For example, with 250 hearts and tasks still
     * locked, Start is not activated and shows 250. At 300 it is activated and pulses. Once
     * everything is unlocked, all three buttons are disabled or inactive and the centre text is
     * replaced.
     */
    fun refreshButtons() {
        // left button
        val canGetMore = !PrincessEventInfo.princessEventInfo.isAllUnlocked
        getMoreGroup.isEnabled = canGetMore
        getMoreText.isEnabled = canGetMore

        // center button
        val allUnlocked = PrincessEventInfo.princessEventInfo.isAllUnlocked
        val canStart = PrincessEventInfo.princessEventInfo.heartCount >= 300 && !allUnlocked
        startGroup.isActivated = canStart
        if (canStart) {
            startButtonAnimator.start()
        }
        if (allUnlocked) {
            startText.visibility = View.GONE
            startCountText.visibility = View.GONE
            xText.text = getString(R.string.princess_event_unlocked_all)
        } else {
            startCountText.isEnabled = canStart
            startCountText.text = "${PrincessEventInfo.princessEventInfo.heartCount}"
        }

        // right button
        val canPurchase = !PrincessEventInfo.princessEventInfo.isAllUnlocked
        purchaseGroup.isEnabled = canPurchase
        priceText.isEnabled = canPurchase
    }

    /**
     * A null id clears every tile; otherwise every tile whose brief id equals taskId is
     * highlighted and all others are not.
     */
    fun highlightTask(taskId: String?) {
        for (i in 0..6) {
            val task = getTaskView(i)
            task?.setHighlight(taskId != null && taskId == task.taskBrief?.id)
        }
    }

    /*---- lifecycle ----*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-frame style with a transparent theme lets the layout draw its own background edge
        // to edge.
        setStyle(STYLE_NO_FRAME, R.style.TransparentTheme)
        initDialog()
        // ad
        activity?.also { ctx ->
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.loadAd(ctx, "unlock", true)
            } else {
                AdConfig.preloadAds(
                    ctx,
                    "unlock",
                    PaintingTaskListFragment.unlockAdLocations,
                    false
                )
            }
        }

        // billing
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java).apply {
            purchaseEvents.observe(this@PrincessEventFragment) {
                ToastHelper.makeText(
                    requireContext(), when (it) {
                        PurchaseEvent.PurchaseSuccessful -> {
                            R.string.princess_event_purchase_result_success
                        }
                        PurchaseEvent.PurchaseDeferred -> {
                            R.string.princess_event_purchase_result_deferred
                        }
                        PurchaseEvent.PurchaseUrchased, null -> {
                            R.string.princess_event_purchase_result_purchased
                        }

                        else -> {
                            0
                        }
                    },
                    0
                ).show()
            }
            // Any purchase change redraws the three buttons.
            purchaseLiveData.observe(this@PrincessEventFragment) {
                refreshButtons()
            }
        }
        // The show event is logged only when a source was passed in the arguments.
        arguments?.getString(Factory.EVENT_FROM)?.also {
            Analytics.logEvent(bundleOf("from" to it), "PrincessEvent_show")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_princess_event, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        pauseTimer?.cancel()
        paused = false
    }

    /**
     * Re-reads the event state on return, for example after painting, so each tile is locked
     * unless its brief id is in unlockedTaskIdList.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        refreshButtons()
        for (i in 0..6) {
            getTaskView(i)?.also {
                it.setLock(!PrincessEventInfo.princessEventInfo.unlockedTaskIdList.contains(it.taskBrief?.id))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        dateText = view.findViewById(R.id.tv_date)
        taskView1 = view.findViewById(R.id.princess_task_1)
        taskView2 = view.findViewById(R.id.princess_task_2)
        taskView3 = view.findViewById(R.id.princess_task_3)
        taskView4 = view.findViewById(R.id.princess_task_4)
        taskView5 = view.findViewById(R.id.princess_task_5)
        taskView6 = view.findViewById(R.id.princess_task_6)
        taskViewHidden = view.findViewById(R.id.princess_task_hidden)

        getMoreGroup = view.findViewById(R.id.cl_floating_button_left)
        getMoreText = view.findViewById(R.id.tv_get_more)
        startGroup = view.findViewById(R.id.cl_floating_button_center)
        startText = view.findViewById(R.id.tv_start)
        xText = view.findViewById(R.id.tv_x)
        startCountText = view.findViewById(R.id.tv_start_count)
        purchaseGroup = view.findViewById(R.id.ll_floating_button_right)
        priceText = view.findViewById(R.id.tv_price)
        closeIcon = view.findViewById(R.id.iv_close)
        rewardAnimationView = view.findViewById(R.id.reward_animation_view)

        loadingView = view.findViewById(R.id.loading)

        // dates are "year/month/day"; only month and day are shown
        val startDate = arguments?.getString(Factory.EVENT_START_DATE) ?: "2023/4/28"
        val endDate = arguments?.getString(Factory.EVENT_END_DATE) ?: "2023/5/5"

        // Needs at least three slash-separated integer parts, or split/toInt throws. For a date
        // whose parts are a year, 12 and 3, sm is 12 and sd is 3, and the year is ignored.
        val (_, sm, sd) = startDate.split("/").map { it.toInt() }
        val (_, em, ed) = endDate.split("/").map { it.toInt() }
        // The format arguments go in the order start month, start day, end month, end day.
        dateText.text = getString(R.string.easter_date, sm, sd, em, ed)

        /*button*/
        // "Get more" hearts: the event's video dialog, whose Go plays the hint video (200 hearts).
        getMoreGroup.setOnClickListener {
            VideoDialog().show(activity.supportFragmentManager, "princess_event_banner_from_button")
        }
        // Start spends 300 hearts on a locked picture (ClickHandler case 2), as refreshButtons shows.
        startGroup.setOnClickListener(ClickHandler(2, this, activity))
        // Opens the yearly offer, tagged with the princess event source.
        purchaseGroup.setOnClickListener {
            YearPromoterFragment.newInstance(YearPromoterFragment.SOURCE_PRINCESS_EVENT)
                .show(activity.supportFragmentManager, "year_promoter")
        }
        closeIcon.setOnClickListener {
            dismiss()
        }
        activity.also {
            // This view model is scoped to the fragment, and each task-list emission goes through
            // refreshPaintingCache.
            ViewModelProvider(
                this,
                EasterViewModelFactory(it.application, "5iKwYwQcOQ")
            ).get(EasterTaskViewModel::class.java)
                .getTaskList()
                .observe(this, androidx.lifecycle.Observer { data ->
                    refreshPaintingCache(
                        cache, data
                    )
                })

            // Scoped to the activity, so purchased items are shared with other screens. An empty
            // or null list sets the active product to an empty string. Otherwise the item names
            // are joined with "-", and the flag is true if any item is a subscription: items a
            // (subscription) and b give "a-b" and true.
            ViewModelProvider(activity).get(SetViewModel::class.java)
                .items
                .observe(this, Observer {
                    var hasSub = false
                    if (it.isNullOrEmpty()) {
                        ProductUtils.setActiveProduct("")
                        return@Observer
                    }
                    val itemNames = mutableSetOf<String>()
                    it.forEach {
                        itemNames.add(it.item)
                        hasSub = hasSub || it.isSubscription
                    }
                    ProductUtils.setActiveProduct(itemNames.joinToString(separator = "-"), hasSub)
                })

            // Activity-scoped, so the unlock task list is shared with the host activity.
            taskViewModel = ViewModelProvider(activity).get(TaskViewModel::class.java)
            taskViewModel?.getTasks()?.observe(this, androidx.lifecycle.Observer {
                unlockTasks = it ?: listOf()
            })
        }
    }

    object Factory {
        const val EVENT_START_DATE = "extra_start_date"
        const val EVENT_END_DATE = "extra_end_date"
        const val EVENT_FROM = "extra_from"

        /**
         * The dialog cannot be dismissed by back or an outside tap, only by the close icon. A null
         * from is stored as is, and onCreate then skips logging.
         */
        fun newInstance(event: EventItem, from: String?): PrincessEventFragment =
            PrincessEventFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString(EVENT_START_DATE, event.startDate)
                    putString(EVENT_END_DATE, event.endDate)
                    putString(EVENT_FROM, from)
                }
            }
    }

    /**
     * Ignores completion for callers that need a VideoDialog callback but have nothing to do
     * afterwards.
     */
    class NoOpCallback : VideoDialog.Callback {
        override fun onDone() {}
    }

    /** Empties the view cache and hands the event's task list to the page's own observer (PaintingTaskObserver #1: ids, tiles, locks), then redraws the buttons. */
    private fun refreshPaintingCache(cache: MutableMap<Int, View?>, data: Resource<PagedList<PaintingTaskBrief>>) {
        cache.clear()
        PaintingTaskObserver(this, requireActivity(), 1).onChanged(data)
        refreshButtons()
    }

    companion object {
        @JvmStatic
        fun startActivitySafe(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

}
