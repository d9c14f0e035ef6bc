/*
 * Shows one card event as a non-cancelable dialog, with its artwork, nine picture slots plus a
 * hidden slot, and three floating buttons for getting more items, starting a draw and buying.
 * onCreate resolves the event from the "extra_id" argument and dismisses the dialog when the
 * lookup returns null. onViewCreated binds the views, loads the images, wires the click listeners
 * and observes several view models. Each of those observers calls refreshButtons, which redraws
 * button state from the event's saved info. onResume reapplies lock state and activates the two
 * wobble objects, and onPause deactivates them. showUnlockDialog opens an unlock dialog for a
 * slot, and its result reaches openTaskPainting, which launches the painting screen.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.CardEventTaskView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

class CardEventFragment : BaseDialogFragment(), LoadingHost {
    companion object {
        /**
         * Puts the event id under "extra_id", which the eventId getter reads back, and puts
         * "event" under "extra_from", which onCreate sends with the CardEvent_show analytics
         * event.
         */
        fun newInstance(event: EventItem): CardEventFragment {
            return CardEventFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString("extra_id", event.id)
                    putString("extra_from", "event")
                }
            }
        }

        var TAG : String? = null

        @JvmStatic
        fun startActivityTracked(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: BillingViewModel
    private lateinit var eventListViewModel: EventListViewModel
    private lateinit var taskViewModel: TaskViewModel
    /**
     * Insertion-ordered set. openTaskPainting returns early for any task id already in it.
     */
    @JvmField val launchedTaskIds = LinkedHashSet<String>()
    /**
     * The wobble objects come from AnimationProvider. onResume sets them active, onPause sets them
     * inactive and onDestroyView releases them.
     */
    @JvmField val leftWobble = AnimationProvider.unlockConfigSpace.value
    private val rightWobble = AnimationProvider.hintSpace.value
    /**
     * Built lazily on the first start() call, because its update listener reads vgStart, which
     * exists only after onViewCreated.
     */
    private val startButtonAnimator: ValueAnimator by lazy {
        // Seven keyframes give three dips to 90% scale, each returning to full size.
        ValueAnimator.ofFloat(1F, 0.9F, 1F, 0.9F, 1F, 0.9F, 1F).apply {
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                vgStart.scaleX = animatedValue
                vgStart.scaleY = animatedValue
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Puts the start button's scale back to exactly 1 once the run finishes.
                override fun onAnimationEnd(animation: Animator) {
                    vgStart.scaleX = 1F
                    vgStart.scaleY = 1F
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // A single run (repeatCount 0) that begins 500 ms after start() and lasts 1000 ms, so
            // the pulse ends about 1.5 s after the call.
            repeatCount = 0
            startDelay = 500
            duration = 1000L
        }
    }
    /**
     * True only between onResume and onPause. It is exposed through isPageResumed.
     */
    private var resumed = false
    private var countDownTimer: CountdownHandle? = null

    private lateinit var clContainer: ConstraintLayout
    private lateinit var ivTitle: AppCompatImageView
    private lateinit var ivDescription: AppCompatImageView
    private lateinit var ivDate: AppCompatImageView
    private lateinit var clTasks: ConstraintLayout
    private lateinit var taskView1: CardEventTaskView
    private lateinit var taskView2: CardEventTaskView
    private lateinit var taskView3: CardEventTaskView
    private lateinit var taskView4: CardEventTaskView
    private lateinit var taskView5: CardEventTaskView
    private lateinit var taskView6: CardEventTaskView
    private lateinit var taskView7: CardEventTaskView
    private lateinit var taskView8: CardEventTaskView
    private lateinit var taskView9: CardEventTaskView
    private lateinit var taskViewHidden: CardEventTaskView
    private lateinit var ivClose: AppCompatImageView
    private lateinit var vgGetMore: ViewGroup
    private lateinit var tvGetMore: AppCompatTextView
    private lateinit var vgStart: ViewGroup
    private lateinit var tvStart: AppCompatTextView
    private lateinit var tvX: AppCompatTextView
    private lateinit var tvStartCount: AppCompatTextView
    private lateinit var vgPurchase: ViewGroup
    private lateinit var tvPrice: AppCompatTextView
    private lateinit var tvUnlockAll: AppCompatTextView
    private lateinit var loadingView: View

    /**
     * Set in onCreate. Almost every method returns early while it is null.
     */
    @JvmField var eventInfo: CardEventInfo? = null
    @JvmField var unlockTasks: List<UnlockTaskInfo> = ArrayList()
    /**
     * Cleared in onPause and when the unlock dialog reports a cancel.
     */
    @JvmField var unlockPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog and its view are created.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        val eventInfo = CardEventInfo.getEvent(eventId).also { this.eventInfo = it }
        if (eventInfo == null) {
            dismissAllowingStateLoss()
            return
        }
        // Records the guide dialog as shown only on the first visit, so the save info is not
        // rewritten on later visits.
        if (!eventInfo.cardEventSaveInfo.shownGuideDialog) {
            eventInfo.recordShownGuideDialog()
        }
        activity?.let {
            // Preloads an ad for the "unlock" placement with the location list from
            // PaintingTaskListFragment.
            AdConfig.loadAd(it, "unlock", PaintingTaskListFragment.unlockAdLocations, true)
        }
        // Inside apply, this is the event, so the fragment has to be named as
        // this@CardEventFragment to act as the ViewModel owner and the lifecycle owner.
        eventInfo?.apply {
            viewModel = ViewModelProvider(this@CardEventFragment).get(BillingViewModel::class.java)
            viewModel.billingState.observe(this@CardEventFragment, {
                refreshButtons()
            })
            viewModel.purchaseLiveData.observe(this@CardEventFragment, {
                refreshButtons()
            })
        }

        // Logs only when "extra_from" is present. newInstance always sets it to "event".
        arguments?.getString("extra_from")?.let { from ->
            Analytics.logEvent(
                bundleOf("from" to from).apply {
                    putString("eventKey", eventInfo.id)
                },
                "CardEvent_show"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_card_event, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        leftWobble.release()
        rightWobble.release()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        countDownTimer?.cancel()
        unlockPending = false
        leftWobble.isActive = false
        rightWobble.isActive = false
    }

    override fun onResume() {
        super.onResume()
        val eventInfo = eventInfo ?: return
        resumed = true
        refreshButtons()
        // Loops over slots 0 to 9, including hidden slot 0. An empty slot has a null id, so it is
        // treated as locked unless the unlocked list contains null.
        for (i in 0 until 10) {
            getTaskView(i)?.apply {
                locked = !eventInfo.cardEventSaveInfo.unlockedTaskIdList.contains(taskBrief?.id)
            }
        }
        leftWobble.isActive = true
        rightWobble.isActive = true
    }

    /**
     * One listener shared by every slot that bindTaskViews binds. It is created with the fragment
     * itself at construction time.
     */
    private val clickRouter = ClickRouter(this, 15)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no activity, event or id, the method returns before any view is bound.
        val activity = activity ?: return
        val eventInfo = eventInfo ?: return
        val eventId = eventId ?: return
        clContainer = view.findViewById(R.id.cl_container)
        ivTitle = view.findViewById(R.id.iv_title)
        ivDescription = view.findViewById(R.id.iv_description)
        ivDate = view.findViewById(R.id.iv_date)
        clTasks = view.findViewById(R.id.cl_tasks)
        taskView1 = view.findViewById(R.id.task_1)
        taskView2 = view.findViewById(R.id.task_2)
        taskView3 = view.findViewById(R.id.task_3)
        taskView4 = view.findViewById(R.id.task_4)
        taskView5 = view.findViewById(R.id.task_5)
        taskView6 = view.findViewById(R.id.task_6)
        taskView7 = view.findViewById(R.id.task_7)
        taskView8 = view.findViewById(R.id.task_8)
        taskView9 = view.findViewById(R.id.task_9)
        taskViewHidden = view.findViewById(R.id.task_hidden)
        vgGetMore = view.findViewById(R.id.cl_floating_button_left)
        tvGetMore = view.findViewById(R.id.tv_get_more)
        vgStart = view.findViewById(R.id.cl_floating_button_center)
        tvStart = view.findViewById(R.id.tv_start)
        tvX = view.findViewById(R.id.tv_x)
        tvStartCount = view.findViewById(R.id.tv_start_count)
        vgPurchase = view.findViewById(R.id.ll_floating_button_right)
        tvPrice = view.findViewById(R.id.tv_price)
        tvUnlockAll = view.findViewById(R.id.tv_unlock_all)
        ivClose = view.findViewById(R.id.iv_close)
        loadingView = view.findViewById(R.id.loading)
        (7 until 10).forEach {
            getTaskView(it)?.visibility = if (eventInfo.wallpaperNum < 7) View.GONE else View.VISIBLE
        }

        // wallpaperNum 0 to 6 picks the six-slot backgrounds, and anything else picks the
        // nine-slot ones. So -1 loads the nine-slot background while slots 7 to 9 stay hidden,
        // because -1 < 7.
        val backgroundUrl = if (eventInfo.wallpaperNum in 0..6) eventInfo.backgroundSix else eventInfo.backgroundNine
        GlideLoader.loadUrlNoPlaceholder(clContainer, backgroundUrl)

        val clTasksBackgroundUrl = if (eventInfo.wallpaperNum in 0..6) eventInfo.bgLotteryAreaSix else eventInfo.bgLotteryAreaNine
        GlideLoader.loadUrlNoPlaceholder(clTasks, clTasksBackgroundUrl)

        GlideLoader.loadUrlNoPlaceholder(ivTitle, eventInfo.imgTitle)

        val imgDesc: String? = eventInfo.imgDesc
        GlideLoader.loadUrlNoPlaceholder(ivDescription, imgDesc)
        GlideLoader.loadUrlNoPlaceholder(ivDate, eventInfo.imgTime)

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // parsed color is applied to all five button labels.
        eventInfo.floatButtonTextColor?.let { c ->
            val color = Color.parseColor(c)
            tvGetMore.setTextColor(color)
            tvStart.setTextColor(color)
            tvX.setTextColor(color)
            tvStartCount.setTextColor(color)
            tvUnlockAll.setTextColor(color)
        }
        vgGetMore.setOnClickListener(GetMoreClickListener(this, eventInfo, activity))
        vgStart.setOnClickListener(StartClickListener(this, eventInfo, activity))
        vgPurchase.setOnClickListener(PurchaseClickListener(this, eventId, activity, eventInfo))
        ivClose.setOnClickListener { dismiss() }

        // The event list ViewModel is scoped to this fragment, while SetViewModel and
        // TaskViewModel are scoped to the activity and so are shared with its other screens. Every
        // emission from any of them redraws the buttons.
        this.activity?.let { parentActivity ->
            val application = parentActivity.application
            eventListViewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(application, 1)).get(EventListViewModel::class.java)
            // Each new event payload rebinds the slots first, so refreshButtons then sees the
            // current task list.
            eventListViewModel.getEventData(eventId).observe(this@CardEventFragment, {
                bindTaskViews(it.data)
                refreshButtons()
            })
            ViewModelProvider(parentActivity).get(SetViewModel::class.java).setLiveData.observe(this@CardEventFragment, {
                refreshButtons()
            })
            taskViewModel = ViewModelProvider(parentActivity).get(TaskViewModel::class.java)
            taskViewModel.getTasks().observe(this@CardEventFragment, {
                refreshButtons()
            })
        }
    }

    /** The event's pictures fill slots 1 to 9 in order, locked until unlocked; a tap goes through the click router. */
    private fun bindTaskViews(tasks: List<PaintingTaskBrief>?) {
        val eventInfo = eventInfo ?: return
        // Starts at 1, so the hidden slot 0 is never bound here. Slot i gets tasks[i - 1], so with
        // six tasks slots 7 to 9 get a null brief.
        for (i in 1 until 10) {
            getTaskView(i)?.apply {
                taskBrief = tasks?.getOrNull(i - 1)
                locked = !eventInfo.cardEventSaveInfo.unlockedTaskIdList.contains(taskBrief?.id)
                setOnClickListener(clickRouter)
            }
        }
    }

    /**
     * Redraws the buttons when the guide dialog reports an action. A close is ignored.
     */
    class RefreshListener(private val fragment: CardEventFragment) : CardEventGuideDialog.CardEventDialogListener {
        override fun onAction() {
            fragment.refreshButtons()
        }
        override fun onClose() = Unit
    }

    @SuppressLint("SetTextI18n")
    fun refreshButtons() {
        val eventInfo = eventInfo ?: return

        // Get more is enabled while any task is still locked, and it swaps between the normal and
        // "unable" images to match.
        val isActivated: Boolean = !eventInfo.isAllUnlocked()
        vgGetMore.isEnabled = isActivated
        tvGetMore.isEnabled = isActivated
        val imgGetMoreUrl: String? = if (isActivated) {
            eventInfo.imgGetMore
        } else {
            eventInfo.imgGetMoreUnable
        }
        imgGetMoreUrl?.let {
            GlideLoader.loadUrlNoPlaceholder(vgGetMore, it)
        }
        val imgGetMorePropsUrl: String? = if (isActivated) {
            eventInfo.imgStartProps
        } else {
            eventInfo.imgStartPropsUnable
        }
        imgGetMorePropsUrl?.let {
            GlideLoader.loadUrlNoPlaceholder(tvGetMore, it)
        }

        eventInfo.imgGetMore
        eventInfo.imgGetMoreUnable

        val allUnlocked: Boolean = eventInfo.isAllUnlocked()
        // Start is active when the saved item count reaches lotteryPropsNum and some task is still
        // locked. For example, itemCount 3 with lotteryPropsNum 3 is active, and 2 with 3 is not.
        val isStartActivated: Boolean = (eventInfo.cardEventSaveInfo.itemCount >=
                eventInfo.lotteryPropsNum) && !allUnlocked
        vgStart.isActivated = isStartActivated
        val imgStartUrl: String? = if (isStartActivated) {
            eventInfo.imgStartButton
        } else {
            eventInfo.imgStartButtonUnable
        }
        imgStartUrl?.let {
            GlideLoader.loadUrlNoPlaceholder(vgStart, it)
        }

        val imgStartPropsUrl: String? = if (isStartActivated) {
            eventInfo.imgStartProps
        } else {
            eventInfo.imgStartPropsUnable
        }
        imgStartPropsUrl?.let {
            GlideLoader.loadUrlNoPlaceholder(tvStartCount, it)
        }

        // Every refresh that finds start active runs the pulse again.
        if (isStartActivated) startButtonAnimator.start()

        // Once everything is unlocked, the start label and count are hidden and tvX shows the
        // unlocked-all text instead.
        if (allUnlocked) {
            tvStart.visibility = View.GONE
            tvStartCount.visibility = View.GONE
            tvX.text = getString(R.string.princess_event_unlocked_all)
        } else {
            tvStartCount.isEnabled = isStartActivated
            tvStartCount.text = "${eventInfo.cardEventSaveInfo.itemCount}"
        }

        // Uses the same rule as get more: purchase is enabled only while some task is still
        // locked.
        val isPurchaseActivated: Boolean = !eventInfo.isAllUnlocked()
        val imgBuyUrl: String? = if (isPurchaseActivated) {
            eventInfo.imgBuyButton
        } else {
            eventInfo.imgBuyButtonUnable
        }
        imgBuyUrl?.let {
            GlideLoader.loadUrlNoPlaceholder(vgPurchase, it)
        }
        vgPurchase.isEnabled = isPurchaseActivated
        tvPrice.isEnabled = isPurchaseActivated
    }

    /**
     * Scans all ten slots for the given id. If several slots match, the last one supplies the
     * preview and the type, and the type defaults to 1. If no slot matches, previewUrl stays null
     * and no dialog is shown.
     */
    fun showUnlockDialog(taskId: String?) {
        val eventInfo = eventInfo ?: return
        var previewUrl: String? = null
        var taskType = 1
        for (i in 0 until 10) {
            getTaskView(i)?.apply {
                if (this.taskBrief?.id == taskId) {
                    previewUrl = this.taskBrief?.getPreview(false, false)
                    taskType = this.taskBrief?.taskType ?: 1
                }
            }
        }
        previewUrl?.let { preview ->
            val id = eventInfo.id ?: return
            CardEventUnlockDialog().apply {
                isCancelable = false
                arguments = bundleOf("id" to id,
                    "preview_url" to preview
                ).apply {
                    putString("task_id", taskId)
                    putInt("task_type", taskType)
                }
                listener = object : CardEventUnlockDialog.CallbackListener {
                    // Opens the painting for every slot whose brief carries the unlocked id.
                    override fun onResult(unlockedTaskId: String) {
                        for (i in 0 until 10) {
                            getTaskView(i)?.apply {
                                val brief = taskBrief
                                if (brief != null && brief.id == unlockedTaskId) {
                                    openTaskPainting(brief)
                                }
                            }
                        }
                    }

                    override fun onCancel() {
                        unlockPending = false
                    }
                }
            }.show(childFragmentManager, "card_event_unlock")
            // Passing null clears the highlight on every slot once the dialog is shown.
            highlightTask(null)
        }
    }

    override fun isPageResumed(): Boolean = resumed

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    private val eventId: String?
        get() = arguments?.getString("extra_id")

    /**
     * Index 0 is the hidden slot, 1 to 9 are the numbered slots, and any other index gives null.
     * Calling it before onViewCreated binds the views makes these lateinit reads throw
     * UninitializedPropertyAccessException.
     */
    fun getTaskView(index: Int): CardEventTaskView? {
        return when (index) {
            0 -> taskViewHidden
            1 -> taskView1
            2 -> taskView2
            3 -> taskView3
            4 -> taskView4
            5 -> taskView5
            6 -> taskView6
            7 -> taskView7
            8 -> taskView8
            9 -> taskView9
            else                       -> null
        }
    }

    /**
     * Returns without doing anything when there is no activity or the id is already in
     * launchedTaskIds. Otherwise it stores the preload data and starts the painting screen with
     * "card_event" as the source.
     */
    fun openTaskPainting(brief: PaintingTaskBrief) {
        val activity = activity ?: return
        val taskId = brief.id
        if (launchedTaskIds.contains(taskId)) return

        // A missing GIF preview or designer name becomes an empty string. The last argument is
        // true only when taskType is 1.
        PaintingApplication.AppUtils.setPreloadItem(brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "", brief.taskType == 1
        )
        startActivityTracked(activity, PaintingTaskActivity.TaskIntents.simpleIntent(activity,
                taskId, "card_event"))
    }

    /**
     * A slot is highlighted only when its task id equals a non-null taskId, so passing null clears
     * every slot.
     */
    private fun highlightTask(taskId: String?) {
        for (i in 0 until 10) {
            val v = getTaskView(i)
            if (v != null) {
                v.isHighlight = v.taskBrief?.id == taskId && taskId != null
            }
        }
    }
}
