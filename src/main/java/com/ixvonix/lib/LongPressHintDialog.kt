/*
 * Shows a popup over a long-pressed painting card: a panel placed beside the pressed item's screen
 * location, an optional hint bubble, and a two-column grid of recommended tasks for the pressed
 * task's id. The companion keeps one shared dialog. show() creates and shows it on the first call,
 * and on later calls updates its location, task, bitmap size and listener and moves the views that
 * already exist. location, setTask and setBitmapSize must be set before onViewCreated runs,
 * because the posted positioning code and the recommendation query read them. attachOverlay
 * separately blocks touches on a list and copies an item view into a mask container.
 */
package com.ixvonix.lib

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ItemClickCollectView

/**
 * Placement depends on location, the bitmap size and the screen size. onViewCreated reads the
 * bitmap size and the screen size, and the posted positioning code reads location.
 */
internal class LongPressHintDialog : BaseDialogFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var title: View
    lateinit var hintLayout: ConstraintLayout
    lateinit var container: ConstraintLayout
    private lateinit var outsideLayout: ConstraintLayout
    private lateinit var loadingBar: ProgressBar
    private lateinit var getView: View
    private lateinit var block: View
    private lateinit var blockBottom: View
    private lateinit var line: ImageView

    private lateinit var collectIcon: ImageView
    private var itemIndex: Int = 0
    /**
     * Stays null until setTask runs. onViewCreated builds the collect controls only when it is
     * non-null.
     */
    private var collectState: Boolean? = null

    /**
     * Holds the pressed item's x and y in screen pixels. Both positioning methods subtract the
     * visible display frame's left and top from it.
     */
    @JvmField var location = IntArray(2)

    private lateinit var collectView: ItemClickCollectView

    /**
     * Stays 0 when setBitmapSize gets null, so the panel's anchor falls back to the raw touch
     * point.
     */
    private var bitmapHeight: Int = 0
    private var bitmapWidth: Int = 0

    /**
     * Filled from the display metrics in onViewCreated. Until then they are 0, and
     * positionLayout's quadrant tests depend on them.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * This is the minimum y for a panel placed below the anchor, so it never rises above 200 px.
     */
    private var topLimit = 200
    private var task: PaintingTaskBrief? = null
    var listener: PaintingTaskListAdapter.ItemActionListener? = null

    /**
     * Every dismissal invokes this. When it is null, onDismiss first installs a default that
     * reports onCollect with a newly constructed brief and false. The click handlers set it back
     * to null before dismissing.
     */
    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog window exists, so that the transparent,
        // untitled style applies.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_highlight_image, container)
        dialog?.window?.let { WindowHelper.applyWindowStyle(0, it, 1) }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The shared instance is cleared only if it still points here, so dismissing an older
        // dialog cannot drop a newer one.
        if (instance === this) instance = null
        if(onDismissCallback==null){
            onDismissCallback = {
                listener?.onCollect(PaintingTaskBrief(), false)
            }
        }
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity ?: return
        // A missing argument counts as false, which gives the plain panel mode.
        val isHint = arguments?.getBoolean("is_hint") ?: false

        topLimit = 200
        container = view.findViewById(R.id.cl_container)

        collectView = view.findViewById(R.id.collect_view)

        hintLayout = view.findViewById(R.id.cl_long_press_hint)
        loadingBar = view.findViewById(R.id.loading)
        getView = view.findViewById(R.id.tv_get)
        block = view.findViewById(R.id.block)
        blockBottom = view.findViewById(R.id.block_bottom)

        // Dismisses the shared instance, not necessarily this object. If instance was already
        // cleared, the tap does nothing.
        getView.setOnClickListener { _ ->
            val instance = instance
            if (instance != null) {
                onDismissCallback = null
                instance.dismissAllowingStateLoss()
            }
        }
        outsideLayout = view.findViewById(R.id.outside)

        // In hint mode the hint is only positioned, and both layouts are left INVISIBLE by this
        // code. In the other mode the hint takes no space and only the panel is shown later.
        if (isHint) {
            hintLayout.visibility = View.INVISIBLE
            container.visibility = View.INVISIBLE
            // Posted so that hintLayout has been measured. Before layout its width and height are
            // 0, which would throw off the offsets.
            view.post {
                positionLayoutBelow(hintLayout, location[0].toFloat(), location[1].toFloat())
            }
        } else {
            hintLayout.visibility = View.GONE
            container.visibility = View.INVISIBLE
        }

        collectIcon = view.findViewById(R.id.iv_collect)
        line = view.findViewById(R.id.line)
        title = view.findViewById(R.id.title)

        recyclerView = view.findViewById(R.id.rv_finish_with_recommend_list)

        // These are the display size in pixels, used as bounds for the quadrant checks and clamps
        // in positionLayout.
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels

        // Recommendations load only when setTask supplied a task with an id. The view model is
        // scoped to this fragment.
        val id = task?.id
        if (id != null) {
            val parentActivity = getActivity()
            if (parentActivity != null) {
                val finishCardStoreViewModel = ViewModelProvider(
                    this, EasterViewModelFactory(
                        parentActivity.application, "", "recommend", false
                    )
                ).get(EasterTaskViewModel::class.java)

                val bottomTabSectionAdapter = PaintingTaskListAdapter(parentActivity.applicationContext, spanCount = 2)
                // Items in the grid report to forwardingListener, which passes only some events on
                // to the outer listener.
                bottomTabSectionAdapter.itemActionListener = forwardingListener

                recyclerView.apply {
                    val gridLayoutManager = GridLayoutManager(parentActivity, 2)
                    gridLayoutManager.orientation = GridLayoutManager.VERTICAL
                    layoutManager = gridLayoutManager
                    addItemDecoration(GridSpaceItemDecoration(2, -14, -6, 0))
                    adapter = bottomTabSectionAdapter
                }

                // Each emission replaces the whole list and scrolls back to the top. The observer
                // stops with this fragment's lifecycle.
                finishCardStoreViewModel.getRecommendList(id).observe(this@LongPressHintDialog) {
                    bottomTabSectionAdapter.updateItems(it)
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        }

        outsideLayout.setOnClickListener {
            val instance = instance
            if (instance != null) {
                onDismissCallback = null
                instance.dismissAllowingStateLoss()
            }
        }
        // Swallows clicks so they do not reach the outside area
        container.setOnClickListener { }

        // Posted so the container's measured width and height are available. In hint mode the
        // container is positioned but stays invisible.
        view.post {
            positionLayout(container, location[0].toFloat(), location[1].toFloat())
            if (!isHint) {
                container.visibility = View.VISIBLE
            }
        }

        val task = task
        if (task != null) {
            if (collectState != null) {
                val index = itemIndex
                val parentActivity = getActivity()
                if (parentActivity != null) {
                    // The collect control appears only when collecting is enabled and the task is
                    // not finished. Otherwise the title and icon collapse while line keeps its
                    // space.
                    if (AppConfig.enableCollect && task.executeStatus != ExecuteStatus.Done) {
                        collectIcon.visibility = View.VISIBLE
                        title.visibility = View.VISIBLE
                        line.visibility = View.VISIBLE
                        // A collect value of 0 means not collected, so the inactive icon is shown.
                        if (task.collect == 0) {
                            collectIcon.setImageResource(R.drawable.ic_collect_inactivated)
                        } else {
                            collectIcon.setImageResource(R.drawable.ic_collect_activated)
                        }
                        // Acts on ACTION_UP only and returns true for every event, so the icon
                        // never gets a click. The new state is the opposite of task.collect. For
                        // example, with collect = 0 the icon turns active and onCollect(task,
                        // true) is sent.
                        collectIcon.setOnTouchListener { _, motionEvent ->
                            if (motionEvent.action == MotionEvent.ACTION_UP) {
                                if (task.collect == 0) {
                                    collectIcon.setImageResource(R.drawable.ic_collect_activated)
                                } else {
                                    collectIcon.setImageResource(R.drawable.ic_collect_inactivated)
                                }
                                listener?.onCollect(task, task.collect == 0)
                            }
                            true
                        }
                    } else {
                        collectIcon.visibility = View.GONE
                        title.visibility = View.GONE
                        line.visibility = View.INVISIBLE
                    }
                }
            }
            // Logged once per view creation, keyed by the pressed task's id.
            val dialogBundle = Bundle()
            dialogBundle.putString("cardName", task.id)
            Analytics.logEvent(dialogBundle, "ListLongPress_Dialog_onCreate")
        }
        val recommendBundle = Bundle()
        recommendBundle.putString("from", "longpress")
        Analytics.logEvent(recommendBundle, "RecommendList_onCreate")
    }

    /**
     * A null bitmap yields 0 × 0, so the offsets then depend on the layout size alone.
     */
    fun setBitmapSize(bitmap: Bitmap?) {
        bitmapHeight = bitmap?.height ?: 0
        bitmapWidth = bitmap?.width ?: 0
    }

    /**
     * Must be called before the view is created, because onViewCreated reads task and collectState
     * only once.
     */
    fun setTask(task: PaintingTaskBrief, index: Int, collect: Boolean) {
        this.task = task
        this.itemIndex = index
        collectState = collect
    }

    /**
     * Claims every touch on the list it is attached to, and its onTouchEvent does nothing. Child
     * items therefore receive no scrolls or taps while it is attached.
     */
    internal class TouchInterceptor : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return true
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * The anchor is the item's centre plus a small fraction of the panel size. The half of the
     * screen the anchor falls in decides the side, the background and which pointer block shows.
     * For example, with a 1080×2340 screen, a frame at 0,0, location (100,300), a 300×300 bitmap
     * and a 600×900 panel: x = 150 − 80 + 100 = 170 and y = 150 − 36 + 300 = 414. That is the
     * top-left case, which uses img_longpress_1.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun positionLayout(customDialogLayout: ConstraintLayout, x: Float, y: Float) {
        val activity = activity ?: return

        val rectangle = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        val markX = x - rectangle.left
        val markY = y - rectangle.top

        val width = customDialogLayout.width
        val height = customDialogLayout.height

        val bgSrc: Int
        var yPosition = bitmapHeight * 1f / 2 - height * 0.6f / 15 + markY
        var xPosition = bitmapWidth * 1f / 2 - width * 0.8f / 6 + markX
        // In the left half, x is pulled back so the panel's right edge stays on screen.
        if (xPosition < screenWidth / 2) {
            if (xPosition + width > screenWidth) xPosition = screenWidth - width * 1f
            // In the upper half the panel sits below the anchor, clamped to topLimit, and the top
            // pointer block shows.
            if (yPosition < screenHeight / 2) {
                if (yPosition < topLimit) yPosition = topLimit.toFloat()
                block.visibility = View.VISIBLE
                blockBottom.visibility = View.GONE
                bgSrc = R.drawable.img_longpress_1
            } else {
                // In the lower half the panel moves up by about 0.886 × height to sit above the
                // anchor, and its bottom stays at least 150 px above the screen's bottom edge. For
                // example, y = 1500 with height 900 gives about 702.9.
                yPosition = yPosition - height * 6.2f / 7
                if (yPosition + height > screenHeight - 150) yPosition = screenHeight - 150f - height
                block.visibility = View.GONE
                blockBottom.visibility = View.VISIBLE
                bgSrc = R.drawable.img_longpress_3
            }
        } else {
            // In the right half the panel moves left by 0.7 × width so it opens toward the screen
            // centre.
            xPosition = xPosition - width * 3.5f / 5
            if (yPosition < screenHeight / 2) {
                if (yPosition < topLimit) yPosition = topLimit.toFloat()
                bgSrc = R.drawable.img_longpress_2
                block.visibility = View.VISIBLE
                blockBottom.visibility = View.GONE
            } else {
                yPosition = yPosition - height * 6.2f / 7
                if (yPosition + height > screenHeight - 150) yPosition = screenHeight - 150f - height
                block.visibility = View.GONE
                blockBottom.visibility = View.VISIBLE
                bgSrc = R.drawable.img_longpress_4
            }
        }
        customDialogLayout.background =
            ResourcesCompat.getDrawable(resources, bgSrc, customDialogLayout.context.theme)
        customDialogLayout.x = xPosition
        customDialogLayout.y = yPosition
        customDialogLayout.invalidate()
    }

    /**
     * Uses the same anchor as positionLayout with different fractions, and has no quadrant choice
     * or clamping. It always shows the top pointer block.
     */
    fun positionLayoutBelow(hintLayout: ConstraintLayout, x: Float, y: Float) {
        val activity = activity ?: return
        val width = hintLayout.width
        val height = hintLayout.height
        val rectangle = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        val markX = x - rectangle.left
        val markY = y - rectangle.top

        val yPosition = bitmapHeight * 1f / 2 - height * 1.3f / 15 + markY
        val layoutX = bitmapWidth * 1f / 2 - width * 1.4f / 6 + markX
        hintLayout.x = layoutX
        hintLayout.y = yPosition
        block.visibility = View.VISIBLE
        blockBottom.visibility = View.GONE
        hintLayout.invalidate()
    }

    /**
     * The companion state is shared by every dialog, so instance refers to at most one live popup.
     */
    companion object {
        private val touchInterceptor = TouchInterceptor()
        private var instance: LongPressHintDialog? = null

        /**
         * Sets only the arguments. location, task and bitmap size keep their defaults, so the
         * panel is anchored at 0,0 and no recommendations load.
         */
        fun newInstance(isHint: Boolean) = LongPressHintDialog().apply {
            isCancelable = false
            val bundle = Bundle()
            bundle.putBoolean("is_hint", isHint)
            bundle.putBoolean("is_collect", false)
            arguments = bundle
        }

        fun show(
            location: IntArray,
            task: PaintingTaskBrief,
            index: Int,
            collect: Boolean,
            bitmap: Bitmap?,
            isHint: Boolean,
            sectionListener: PaintingTaskListAdapter.ItemActionListener,
            lifecycleObserver: LifecycleObserver,
            fragmentManager: FragmentManager,
            isCollect: Boolean
        ) {
            // isHint and isCollect take effect only when a new dialog is built here. A reused
            // instance keeps its original arguments.
            var hintDialog = instance
            if (hintDialog == null) {
                hintDialog = LongPressHintDialog().apply {
                    isCancelable = false
                    val bundle = Bundle()
                    bundle.putBoolean("is_hint", isHint)
                    bundle.putBoolean("is_collect", isCollect)
                    arguments = bundle
                }.also {
                    it.location = location
                    it.setTask(task, index, collect)
                    it.setBitmapSize(bitmap)
                    it.listener = sectionListener
                    it.lifecycle.addObserver(lifecycleObserver)
                    it.show(fragmentManager, "")
                }
            } else {
                hintDialog.location = location
                hintDialog.setTask(task, index, collect)
                hintDialog.setBitmapSize(bitmap)
                hintDialog.listener = sectionListener
                hintDialog.lifecycle.addObserver(lifecycleObserver)
                // A reused dialog may not have created its views yet, and reading an uninitialized
                // lateinit would throw. So each layout is moved only once it exists.
                if (hintDialog::hintLayout.isInitialized) {
                    hintDialog.positionLayoutBelow(
                        hintDialog.hintLayout,
                        hintDialog.location[0].toFloat(),
                        hintDialog.location[1].toFloat()
                    )
                }
                if (hintDialog::container.isInitialized) {
                    hintDialog.positionLayout(
                        hintDialog.container,
                        hintDialog.location[0].toFloat(),
                        hintDialog.location[1].toFloat()
                    )
                }
            }
            // Stored on both paths, so the next call reuses this dialog until it is dismissed or
            // cleared.
            instance = hintDialog
        }

        /**
         * When boolean is true, this blocks touches on recyclerView, shows hintLayout, and moves
         * itemView into maskContainer, sized to imageView and placed at imageView's x and y. When
         * it is false, it undoes all three. A null imageView makes the size and offset 0. itemView
         * must not already have a parent, or addView throws.
         */
        fun attachOverlay(
            boolean: Boolean,
            imageView: View?,
            itemView: View?,
            recyclerView: RecyclerView?,
            hintLayout: View?,
            maskContainer: ViewGroup
        ) {
            var x = 0f
            var y = 0f
            var width = 0
            var height = 0
            imageView?.let {
                x = it.x
                y = it.y
                width = it.width
                height = it.height
            }
            if (boolean) {
                recyclerView?.addOnItemTouchListener(touchInterceptor)
                hintLayout?.visibility = View.VISIBLE
                itemView?.let { itemView ->
                    maskContainer.addView(itemView)
                    itemView.layoutParams?.run {
                        this.width = width
                        this.height = height
                    }
                    val params = maskContainer.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        // The offset applies only when maskContainer's layout params carry
                        // margins. Otherwise its position is left unchanged.
                        params.leftMargin = (x + 0).toInt()
                        params.topMargin = y.toInt()
                    }

                    maskContainer.requestLayout()
                    maskContainer.invalidate()
                    itemView.requestLayout()
                    itemView.invalidate()
                }
            } else {
                recyclerView?.removeOnItemTouchListener(touchInterceptor)
                hintLayout?.visibility = View.GONE
                maskContainer.removeAllViews()

                maskContainer.requestLayout()
                maskContainer.invalidate()
            }
        }
    }

    /**
     * Forwards refresh, scroll, buy, story and long-press events from the recommendation grid to
     * the outer listener. Close, animate, collect and preview events from the grid are ignored.
     */
    private val forwardingListener: PaintingTaskListAdapter.ItemActionListener =
        object : PaintingTaskListAdapter.ItemActionListener {
            override fun onRefresh() {
                listener?.onRefresh()
            }

            override fun onScroll(rate: Float, offsetY: Float) {
                listener?.onScroll(rate, offsetY)
            }

            override fun onBuy() {
                listener?.onBuy()
            }

            override fun onStoryEvent(type: Int, task: PaintingTaskBrief) {
                listener?.onStoryEvent(type, task)
            }

            override fun onClose() {
            }

            override fun onAnimate(
                enter: Boolean,
                albumContainer: View,
                expandedContainer: View
            ) {

            }

            override fun onCollect(task: PaintingTaskBrief, collectState: Boolean) {
            }

            // A long press on a recommended item forwards it and logs a click. The second event is
            // logged only when this dialog has a pressed task. Clearing instance before dismissing
            // makes the next show() build a new dialog.
            override fun onLongPress(index: Int, task: PaintingTaskBrief) {
                listener?.onLongPress(index, task)
                val clickBundle = Bundle()
                clickBundle.putString("cardName", task.id)
                clickBundle.putString("from", "longpress")
                Analytics.logEvent(clickBundle, "RecommendList_Image_onClick")
                val pressedTask = this@LongPressHintDialog.task
                if (pressedTask != null) {
                    val pressBundle = Bundle()
                    pressBundle.putString("cardName", pressedTask.id)
                    Analytics.logEvent(pressBundle, "ListLongPress_Image_onClick")
                }
                instance = null
                dismissAllowingStateLoss()
            }

            override fun onPreviewClick(
                location: IntArray,
                task: PaintingTaskBrief,
                itemIndex: Int,
                fromSimilar: Boolean,
                bitmap: Bitmap,
                loadFailed: Boolean
            ) {
            }

        }
}
