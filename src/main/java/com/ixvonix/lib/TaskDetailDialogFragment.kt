/*
 * Drives a bottom-sheet-style dialog that shows one painting task by id, either a finished work or
 * one still in progress, and offers share, download, video export, restart, delete, continue and
 * set-as-wallpaper actions. onCreate reads the id from the arguments, wires the view models whose
 * observers fill `task` and the recommendation list, and decides the layout flags that
 * onCreateView and onViewCreated then read. Save actions are held in `pendingAction` and run
 * either directly or after an interstitial closes, through showAdThenAction. The preview replay
 * (renderer, Timer) and the MP4 export share `task`, `cachedBitmap` and the progress views, and
 * onDestroy, onPause and dismissAllowingStateLoss stop and release them.
 */
package com.ixvonix.lib

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ActivityCallFragmentListener
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.HintControlInterface
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.WallpaperRecommendListGridLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Timer
import kotlin.random.Random
import io.reactivex.Completable
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable

/**
 * Implements HintControlInterface, so onAttach registers this instance with the host activity, and
 * onDismiss unregisters it.
 */
class TaskDetailDialogFragment : BaseDialogFragment(), HintControlInterface {
    companion object Factory {
        /**
         * Each request code maps back, in onRequestPermissionsResult, to the action that asked for
         * storage access, so the action can resume once access is granted.
         */
        private const val PERMISSION_REQUEST_CODE_ACTION = 1001
        private const val PERMISSION_REQUEST_CODE_SHARE = 1002
        private const val PERMISSION_REQUEST_CODE_VIDEO = 1003
        private const val PERMISSION_REQUEST_SAVE = 1004
        /**
         * The task id under this key is required: onCreate and onViewCreated both dismiss the
         * dialog when it is missing or empty.
         */
        private const val ARG_ID = "extra_id"

        private const val ARG_THEME_KEY = "extra_theme_key"
        private const val ARG_MODULE_KEY = "extra_module_key"
        private const val ARG_THEME_NAME = "extra_theme_name"
        private const val ARG_THEME_BRIEF = "extra_theme_brief"
        private const val ARG_THEME_PREVIEW = "extra_theme_preivew"

        /**
         * Placement lists are built once, when the companion is first loaded, and are shared by
         * every instance; myWorkContinueLocations is used for the preload in onCreate.
         */
        @JvmField
        val myWorkContinueLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_my_work_continue")

        val removeWatermarkLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_remove_watermark")

        /**
         * Builds the fragment from arguments only, so the id and theme data are restored by the
         * framework when the fragment is recreated.
         */
        fun newInstance(
            taskId: String,
            briefDetail: PaintingTaskBrief? = null,
        ): TaskDetailDialogFragment {
            val newFragment = TaskDetailDialogFragment()

            val args = Bundle()
            args.putString(ARG_ID, taskId)

            // Theme keys are written only when a brief is given; openTaskActivity reads each
            // missing key as an empty string.
            if (briefDetail != null) {
                args.putString(ARG_THEME_KEY, briefDetail.themeKey)
                args.putString(ARG_MODULE_KEY, briefDetail.moduleKey)
                args.putString(ARG_THEME_NAME, briefDetail.themeName)
                args.putString(ARG_THEME_BRIEF, briefDetail.themeBrief)
                args.putString(ARG_THEME_PREVIEW, briefDetail.themePreview)
            }

            newFragment.arguments = args
            return newFragment
        }
    }

    /**
     * Stays null when the host activity does not implement ActivityCallFragmentListener, and every
     * use goes through a safe call.
     */
    var activityListener: ActivityCallFragmentListener? = null

    lateinit var ivPreviewAnimation: AppCompatImageView
    lateinit var lottiePreviewAnimation: LottieAnimationView
    var tagLabel: AppCompatImageView? = null
    lateinit var ivWaterMark: AppCompatImageView

    var videoControl: AppCompatImageView? = null

    var leaveMessageInput: AppCompatEditText? = null
    var cardLayout: ConstraintLayout? = null

    var shareLayout: ConstraintLayout? = null
    var shareIcon: AppCompatImageView? = null
    var shareText: AppCompatTextView? = null

    lateinit var tvContinue: AppCompatTextView

    var downloadVideoIcon: AppCompatImageView? = null
    lateinit var tvDownloadVideo: AppCompatTextView

    var restartIcon: AppCompatImageView? = null
    lateinit var tvRestart: AppCompatTextView

    var downloadIcon: AppCompatImageView? = null
    lateinit var tvDownloadImage: AppCompatTextView

    var deleteIcon: AppCompatImageView? = null
    lateinit var tvDelete: AppCompatTextView

    var wallpaperIcon: AppCompatImageView? = null
    var wallpaperText: AppCompatTextView? = null

    lateinit var progressView: LoadingView
    lateinit var downloadProgressBar: ProgressBar

    var recyclerView: RecyclerView? = null
    var adapter: TaskBriefAdapter? = null

    var wallpaperListHeader: ConstraintLayout? = null
    var maskView: View? = null
    var wallpaperScrollHelper: View? = null

    lateinit var briefModel: PaintingTaskBriefViewModel
    lateinit var model: PaintingTaskViewModel
    var recommendModel: EasterTaskViewModel? = null
    lateinit var billingViewModel: BillingViewModel
    var dataModel: DiamondViewModel? = null
    var paintingModel: PurchaseViewModel? = null
    var shareModel: TaskViewModel? = null

    var source: String = ""
    /**
     * Ids in this set are ignored by openRecommendedTask, so tapping such an item does nothing.
     */
    val recommendedIds = LinkedHashSet<String>()

    var unlockTasks: List<UnlockTaskInfo> = ArrayList()
    val adapterListener = TaskBriefListener(this)

    /**
     * Filled by the painting task observer; most actions return early or do nothing while it is
     * still null.
     */
    @JvmField var task: PaintingTask? = null

    /**
     * Section index the preview replay starts from; startPreviewAnimation returns when it is not
     * below the number of executed sections.
     */
    var sectionIndex = 0
    /**
     * Cancellation flag for the video export: the IO loop checks it before every frame and
     * releases the encoder when it is false, and onDestroy clears it.
     */
    var isDownloading = false
    /**
     * The preview animation end listener checks this flag before it starts the timer, so stopping
     * sets it to false first.
     */
    var previewRunning = false
    /**
     * Set only after a successful export; it lets downloadVideo reuse the existing file and keeps
     * onPause from deleting it.
     */
    var videoDownloaded = false

    var hasWatermark = false
    var hasAnimation = false
    var renderer: TaskPreviewRenderer? = null

    /**
     * Records that showProgress moved and swapped the watermark, so hideProgress reverts only what
     * was changed.
     */
    var watermarkAdjusted = false
    var animationTimer: Timer? = null

    /**
     * Decided in onCreate, before onCreateView reads it to choose the layout and onViewCreated
     * reads it to wire the message input.
     */
    var greetingCard = false

    var isPending = false
    var pendingId: String = ""

    /**
     * -1 means not yet looked up; getTaskType fills it from the cached brief on first use.
     */
    private var taskType = -1
    /**
     * Same -1 sentinel as taskType, filled lazily by computeHash.
     */
    var blindStatus = -1

    /**
     * Holds the video export subscription so onDestroy can dispose it.
     */
    var subscription: Disposable? = null
    var loadDisposable: Disposable? = null

    var saveDisposable: Disposable? = null
    /**
     * Action held until an interstitial closes; it is reset to an empty lambda after each run, so
     * it fires at most once.
     */
    var pendingAction: () -> Unit = {}

    var countDownTimer: CountDownTimer? = null

    var taskBrief: PaintingTaskBrief? = null

    val continueAdPlacement: String = "continue"
    /**
     * Ad locations are reused from the finished-task screen, so both screens draw from the same
     * placement pool.
     */
    val recommendAdLocations: List<TaskItem> = TaskFinishedWithRecommendListActivity.continueAdLocations

    /**
     * Kept as a weak reference, so the finished bitmap can be reclaimed; readers must handle a
     * null get(), as the video export does by failing with an error.
     */
    @JvmField var cachedBitmap: WeakReference<Bitmap>? = null

    /**
     * Cleared once an interstitial closes, so later save actions in the same dialog run without
     * another ad.
     */
    var showInterstitial = true

    /**
     * Runs pendingAction either at once or after an interstitial; without an activity nothing runs
     * and the action stays pending.
     */
    fun showAdThenAction() {
        val ctx = activity ?: return

        // Called when the ad closes: it turns off further interstitials, runs and clears the
        // pending action, then preloads the next continue ad.
        val onDone: AdManager.AdCallback2 =
            object : AdManager.AdCallback2() {
                override fun onAdClosed() {
                    showInterstitial = false
                    pendingAction()
                    pendingAction = {}
                    recordTaskView()
                }
            }

        // Both gates must pass: the flag is still true and AdEvents allows the download
        // interstitial. Otherwise the action runs right away.
        if (showInterstitial &&
            AdEvents.shouldShow(ctx, "ad_download_inter", true)
        ) {
            val a = activity
            val isReady =
                if (a != null) if (AdConfig.isMaxSource(continueAdPlacement)) {
                    AdManager.isAdReady(continueAdPlacement)
                } else {
                    AdConfig.isAnyAdReady(
                        a,
                        recommendAdLocations,
                    )
                } else {
                    false
                }
            // When an ad is shown, the method returns without running the action, and onDone runs
            // it when the ad closes.
            if (isReady) {
                if (AdConfig.isMaxSource(continueAdPlacement)) {
                    if (AdManager.isAdReady(continueAdPlacement)) {
                        AdManager.showAd(continueAdPlacement, onDone)
                    }
                } else if (AdConfig.isAnyAdReady(ctx, recommendAdLocations)) {
                    AdConfig.showAd(ctx, continueAdPlacement, recommendAdLocations, onDone)
                }
                AdEvents.logEvent("ad_download_inter")
                return
            }
            // An ad was allowed but none was ready, so the action runs now instead of being lost.
            pendingAction()
            pendingAction = {}
        } else {
            pendingAction()
            pendingAction = {}
        }
    }

    /**
     * Beyond dismissing, this hides the progress overlay, deletes the temporary video and stops
     * the preview flag, so every exit path cleans up the same way.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        hideProgress()
        deleteVideoFile()
        previewRunning = false
        postUiUpdate()
    }

    override fun closeDialogFragment() {
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // Any exception from registering the listener is swallowed; onDestroy removes the
            // listener again.
            requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(QuietUiVisibilityListener(this))
        } catch (ignore: Exception) {
        }
    }

    override fun onAttach(activity: Activity) {
        // A safe cast, so hosts that do not implement the interface simply leave the listener
        // null.
        activityListener = activity as? ActivityCallFragmentListener
        activityListener?.setListener(this)

        super.onAttach(activity)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Teardown order: the preview flag goes first so the animation callbacks stop, then the
        // timer, renderer and streams are released, and the bitmap is recycled last.
        previewRunning = false
        postUiUpdate()
        animationTimer?.cancel()
        animationTimer?.purge()
        animationTimer = null
        isDownloading = false
        if (::ivPreviewAnimation.isInitialized) {
            ivPreviewAnimation.setImageBitmap(null)
        }
        renderer?.release()
        renderer = null
        subscription?.dispose()
        loadDisposable?.dispose()
        saveDisposable?.dispose()

        // Recycling frees the finished bitmap at once; cachedBitmap is cleared right after, so no
        // later reader gets the recycled object.
        cachedBitmap?.get()?.recycle()
        cachedBitmap = null

        activity?.let {
            it.window.decorView.setOnSystemUiVisibilityChangeListener(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached data for this task id is released when the view goes away, not when the fragment
        // is destroyed.
        val id = arguments?.getString(ARG_ID)
        if (id != null && !TextUtils.isEmpty(id)) {
            PaintingTaskRepository.releaseTaskCaches(id)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Undoes the setListener(this) from onAttach, so the activity stops calling into a
        // dismissed dialog.
        activityListener?.setListener(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity, none of the views are wired; with no id, the dialog closes before
        // any lookup.
        val ctx = activity ?: return
        val id = arguments?.getString(ARG_ID)
        if (id == null || TextUtils.isEmpty(id)) {
            dismissAllowingStateLoss()
            return
        }

        view.setOnTouchListener(RootTouchListener(ctx, this))

        ///////////////////////////////////////////////////////////////
        // Images
        ///////////////////////////////////////////////////////////////
        val closeView: AppCompatImageView = view.findViewById(R.id.iv_close)
        closeView.setOnClickListener(
            ClickListener(this, 1)
        )

        ivPreviewAnimation = view.findViewById(R.id.iv_preview_animation)
        lottiePreviewAnimation = view.findViewById(R.id.lottie_preview_animation)
        tagLabel = view.findViewById(R.id.iv_tag_label)

        ivWaterMark = view.findViewById(R.id.iv_watermark)
        // The watermark tap action and its show event are set up only for non-wallpaper tasks.
        if (!isWallpaperTask()) {
            ivWaterMark.setOnClickListener(
                ActionClickListener(this, 1)
            )
            Analytics.logEvent("WaterMark_CloseButton_show")
        }

        videoControl = view.findViewById(R.id.iv_video_controller)
        videoControl?.setOnClickListener(
            VideoControllerClickListener(2, this, id)
        )

        postUiUpdate()

        shareLayout = view.findViewById(R.id.cl_share)
        shareIcon = view.findViewById(R.id.iv_share)
        shareText = view.findViewById(R.id.tv_share)

        shareLayout?.setOnClickListener(
            ClickListener(this, 3)
        )
        shareIcon?.setOnClickListener(
            ClickListener(this, 3)
        )
        shareText?.setOnClickListener(
            ClickListener(this, 3)
        )

        // Greeting card views are looked up by resource name at runtime and exist only in the
        // greeting card layout, so both fields stay nullable.
        if (greetingCard) {
            val leaveMessageId = resources.getIdentifier("tv_leave_message", "id", ctx.packageName)
            val cardId = resources.getIdentifier("tg_card", "id", ctx.packageName)
            leaveMessageInput = view.findViewById(leaveMessageId)
            cardLayout = view.findViewById(cardId)
            leaveMessageInput?.addTextChangedListener(
                object : TextWatcher {
                    var shrink = 0.0f
                    var lastModify = ArrayDeque<Int>()
                    var lastLength = 0

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    // Keeps the message within three lines
                    override fun afterTextChanged(s: Editable) {
                        val input = leaveMessageInput ?: return
                        val layout = input.layout ?: return
                        val lineCount = layout.lineCount

                        // lastLength holds the length seen on the previous change; tmp keeps that
                        // older value so it can be pushed when a growth step is recorded.
                        val tmp = lastLength
                        lastLength = input.text?.length ?: 0
                        // Each time the text goes past two lines, shrink rises by 2, up to at most
                        // 4, and the length before that change is pushed. For example, a third
                        // line and then a fourth take shrink from 0 to 2 to 4.
                        if (lineCount > 2 && shrink < 4.0f) {
                            shrink += 2.0f
                            lastModify.push(tmp)
                        } else if (lineCount < 3) {
                            input.text?.length?.let {
                                if (lastModify.size > 0) {
                                    val last: Int = lastModify.peek()
                                    if (last >= it) {
                                        shrink -= 2.0f
                                        lastModify.pop()
                                    }
                                }
                            }
                        }
                        // Above three lines, the last character is deleted; changing the Editable
                        // calls afterTextChanged again, so this repeats until the text fits.
                        if (lineCount > 3) {
                            input.text?.let { text ->
                                text.delete(text.length - 1, text.length)
                            }
                        }
                    }
                },
            )
        }

        ///////////////////////////////////////////////////////////////
        // Buttons
        ///////////////////////////////////////////////////////////////
        val continueView: AppCompatTextView = view.findViewById(R.id.tv_continue)
        tvContinue = continueView
        continueView.setOnClickListener(
            ContinueClickListener(ctx, this, 6)
        )

        downloadIcon = view.findViewById(R.id.iv_download)
        tvDownloadImage = view.findViewById(R.id.tv_download)

        downloadIcon?.setOnClickListener(
            ClickListener(this, 2)
        )

        tvDownloadImage.setOnClickListener(
            ClickListener(this, 0)
        )

        restartIcon = view.findViewById(R.id.iv_restart)
        tvRestart = view.findViewById(R.id.tv_restart)

        restartIcon?.setOnClickListener(
            ClickHandler3(this, 0)
        )

        tvRestart.setOnClickListener(
            ClickHandler3(this, 0)
        )

        downloadVideoIcon = view.findViewById(R.id.iv_download_video)
        tvDownloadVideo = view.findViewById(R.id.tv_download_video)

        downloadVideoIcon?.setOnClickListener(
            ActionClickListener(this, 0)
        )

        tvDownloadVideo.setOnClickListener(
            ActionClickListener2(this, 28)
        )

        deleteIcon = view.findViewById(R.id.iv_delete)
        tvDelete = view.findViewById(R.id.tv_delete)

        deleteIcon?.setOnClickListener(
            ClickListener(this, 4)
        )

        tvDelete.setOnClickListener(
            ClickListener(this, 4)
        )

        wallpaperIcon = view.findViewById(R.id.iv_set_as_wallpaper)
        wallpaperText = view.findViewById(R.id.tv_set_as_wallpaper)

        wallpaperIcon?.setOnClickListener(
            IconClickListener(this, 0)
        )
        wallpaperText?.setOnClickListener(
            IconClickListener(this, 0)
        )

        progressView = view.findViewById(R.id.progress_view)
        downloadProgressBar = view.findViewById(R.id.download_progress)

        ////////////////////////////////////////////////////////////////////////////
        // Recommendation list
        ////////////////////////////////////////////////////////////////////////////
        val spanSize = if (DeviceUtils.isTablet(ctx)) 4 else 2
        // Wallpaper tasks use their own grid manager. The span count is 4 on tablets and 2
        // elsewhere, and it is also the width of full-row items below.
        val layoutManager: GridLayoutManager =
            if (taskType == 1) {
                WallpaperRecommendListGridLayoutManager(ctx, spanSize)
            } else {
                GridLayoutManager(ctx, spanSize)
            }
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // Span rules: position 0 and adapter full-span items take the whole row. Outside wallpaper
        // tasks the last item does too. With 2 spans, a normal item is half a row.
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (isWallpaperTask()) {
                        if (position == 0 || (adapter?.isFullSpanItem(position) == true)) spanSize else 1
                    } else {
                        if (position == 0 || (
                                adapter?.let {
                                    position == it.itemCount - 1
                                } == true
                            ) || (adapter?.isFullSpanItem(position) == true)
                        ) {
                            spanSize
                        } else {
                            1
                        }
                    }
            }
        recyclerView = view.findViewById(R.id.rv_recommend_list)
        maskView = view.findViewById(R.id.v_whole_screen_mask)
        maskView?.setOnClickListener(
            MaskClickListener(1)
        )
        wallpaperListHeader = view.findViewById(R.id.cl_wallpaper_recommend_list_header)
        // The header shows only when recommendations are enabled, matching the layout choice in
        // onCreateView.
        wallpaperListHeader?.visibility =
            if (PaintingApplication.isRecommendEnabled()) View.VISIBLE else View.GONE
        wallpaperScrollHelper = view.findViewById(R.id.v_wallpaper_scroll_helper)
        // Turns touches on the scroll helper view into RecyclerView motion, so dragging over the
        // header area scrolls the list.
        val gestureDetector =
            GestureDetector(
                ctx,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onFling(
                        e1: MotionEvent,
                        e2: MotionEvent,
                        xVel: Float,
                        yVel: Float,
                    ): Boolean {
                        // Fling velocity is negated because a finger moving up reports negative
                        // yVel, while the list must scroll its content forward with positive
                        // velocity.
                        recyclerView?.fling(0, -(ActivityUtils.roundToInt(yVel)))
                        return super.onFling(e1, e2, xVel, yVel)
                    }

                    override fun onScroll(
                        e1: MotionEvent,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float,
                    ): Boolean {
                        // distanceY is already the previous position minus the current one, so it
                        // goes to scrollBy without changing the sign.
                        recyclerView?.scrollBy(0, ActivityUtils.roundToInt(distanceY))
                        return super.onScroll(e1, e2, distanceX, distanceY)
                    }
                },
            )
        wallpaperScrollHelper?.setOnTouchListener(TouchHandler(gestureDetector, 2))
        val adapter = TaskBriefAdapter(ctx.applicationContext, getTaskType())
        adapter.itemActionListener = adapterListener
        this.adapter = adapter
        recyclerView?.let { list ->
            list.setLayoutManager(layoutManager)
            list.addItemDecoration(
                GridSpacingDecoration(
                    list.resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin),
                ),
            )
            list.setAdapter(this.adapter)
            list.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The header and button hiding below applies only to wallpaper tasks,
                        // whose layout holds these views.
                        if (taskType != 1) {
                            return
                        }
                        // Nothing changes until the task has loaded, because the set of buttons
                        // depends on its execute status.
                        task?.executeStatus?.let { taskStatus ->
                            val offset = recyclerView.computeVerticalScrollOffset()

                            // Action buttons are hidden once the list is scrolled
                            val visibility = if (offset > 0) View.GONE else View.VISIBLE
                            restartIcon?.visibility = visibility
                            tvRestart.visibility = visibility
                            deleteIcon?.visibility = visibility
                            tvDelete.visibility = visibility

                            if (taskStatus == ExecuteStatus.Done) {
                                downloadIcon?.visibility = visibility
                                tvDownloadImage.visibility = visibility

                                shareIcon?.visibility = visibility
                                shareText?.visibility = visibility

                                wallpaperIcon?.visibility = visibility
                                wallpaperText?.visibility = visibility

                                downloadVideoIcon?.visibility = visibility
                                tvDownloadVideo.visibility = visibility
                            } else {
                                tvContinue.visibility = visibility
                            }

                            // maxHeight is the screen height minus the rounded
                            // HapticUtils.dpToPx(220f) result, which caps how far the header
                            // slides up.
                            val maxHeight =
                                (list.context.resources.displayMetrics.heightPixels - ActivityUtils.roundToInt(HapticUtils.dpToPx(220f)))

                            // The header follows the scroll 1:1 until the cap. With maxHeight
                            // 1340, an offset of 500 gives a translationY of -500, and an offset
                            // of 2000 stops at -1340.
                            wallpaperListHeader?.translationY = -(if (offset > maxHeight) maxHeight else offset).toFloat()
                            wallpaperListHeader?.isSelected = offset > 0
                            maskView?.visibility = if (offset > 0) View.VISIBLE else View.GONE
                        }
                    }
                },
            )
        }

        view.findViewById<LottieAnimationView>(R.id.la_scroll_down)?.setOnClickListener(NavigationListener(view, 2))

        // The continue ad is preloaded here only when the remote config enables it; recordTaskView
        // preloads it separately.
        if (FirebaseRemoteConfigManager.getInstance(ctx).isContinueAdPreloadEnabled()) {
            AdManager.loadAd(ctx, "continue")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Layout priority: wallpaper first, then greeting card, then the recommend list variant.
        // greetingCard and taskType must already be set, which onCreate and getTaskType ensure.
        val layoutId =
            when {
                isWallpaperTask() -> R.layout.dialog_fragment_wallpaper_task_detail
                greetingCard -> R.layout.dialog_fragment_task_detail_greeting_card
                else -> if (PaintingApplication.isRecommendEnabled()) {
                    R.layout.dialog_fragment_task_detail_with_recommend_list
                } else {
                    R.layout.dialog_fragment_task_detail
                }
            }
        return inflater.inflate(layoutId, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run here, before the dialog is created, or it has no effect. When the
        // fullscreen flag is set, it wins over the wallpaper theme.
        if (AppConfig.fullscreenDetailDialog) {
            setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        } else if (isWallpaperTask()) {
            setStyle(STYLE_NO_TITLE, R.style.AppTheme)
        }

        val id = arguments?.getString(ARG_ID)
        if (id != null && !TextUtils.isEmpty(id)) {
            val ctx = activity ?: return
            // Preloads the continue ad as soon as the dialog opens, so showAdThenAction is more
            // likely to find it ready.
            recordTaskView()

            val viewModel: BillingViewModel =
                ViewModelProvider(this).get(
                    BillingViewModel::class.java,
                )
            billingViewModel = viewModel

            viewModel.specialUnlockState.observe(
                this,
                UnlockStateObserver(this, 8),
            )

            billingViewModel.billingState.observe(
                this,
                BillingStateObserver(this, 7),
            )

            // The resource state is read on an IO coroutine; the watermark is shown on the UI
            // thread only if the task has already loaded, otherwise hasWatermark is just stored.
            CoroutineScope(Job()).launch(Dispatchers.IO) {
                val value = ResourceStateRepository.getState(id)
                hasWatermark = value?.isWatermarked ?: false
                activity?.runOnUiThread {
                    if (task != null && hasWatermark) {
                        ivWaterMark.visibility = View.VISIBLE
                    }
                }
            }

            val briefModel: PaintingTaskBriefViewModel =
                ViewModelProvider(
                    this,
                    PaintingTaskBriefViewModelFactory(
                        ctx.application,
                        id,
                    ),
                ).get(PaintingTaskBriefViewModel::class.java)
            this.briefModel = briefModel

            dataModel =
                ViewModelProvider(
                    this,
                    DiamondViewModelFactory(
                        ctx.application,
                        0,
                    ),
                ).get(DiamondViewModel::class.java)

            paintingModel =
                ViewModelProvider(
                    this,
                    TicketViewModelFactory(
                        ctx.application,
                        0,
                    ),
                ).get(PurchaseViewModel::class.java)

            val askModel = ViewModelProvider(this).get(TaskViewModel::class.java)
            this.shareModel = askModel
            askModel.getTasks().observe(
                this,
                AskObserver(1, this, ctx),
            )

            val taskModel =
                ViewModelProviders.of(
                    this,
                    PaintingTaskViewModelFactory(ctx.application, id),
                ).get(PaintingTaskViewModel::class.java)
            model = taskModel

            taskModel.getPaintingTask().observe(
                this,
                PaintingTaskObserver(ctx, this),
            )

            // The cached brief, not the loaded task, decides whether the task counts as done. It
            // is available synchronously here, before the painting task observer fires.
            val briefDetail = BadgeRepository.getBrief(id)
            val isDoneTask = briefDetail?.executeStatus == ExecuteStatus.Done

            if (PaintingApplication.isRecommendEnabled()) {
                val recommend =
                    ViewModelProvider(
                        this,
                        EasterViewModelFactory(
                            ctx.application,
                            "",
                            "recommend",
                            false,
                        ),
                    ).get(EasterTaskViewModel::class.java)
                recommendModel = recommend

                recommend.getRecommendList(id).observe(
                    this,
                    RecommendObserver(this, 7),
                )
                val bundle = Bundle()
                // The event records which window opened the list: "share" for finished tasks and
                // "continue" otherwise.
                bundle.putString("from", if (isDoneTask) "share" else "continue")
                Analytics.logEvent(bundle, "RecommendList_onCreate")
            }

            // Finished task chosen as the greeting card uses the greeting card layout
            greetingCard =
                if (isDoneTask) {
                    // This is true only when the task is done and its id equals the saved greeting
                    // card id; a missing preference compares as the empty default.
                    ctx
                        .applicationContext
                        .getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                        .getString("pref2023EasterGreetingCardTaskId", "") == id
                } else {
                    false
                }

            // Clears a leftover video from an earlier dialog, so downloadVideo never reuses a file
            // made for another task.
            deleteVideoFile()

            // The my-work-continue ad is loaded through AdManager for MAX placements, and
            // otherwise through AdConfig with the shared location list.
            if (AdEvents.shouldShow(ctx, "ad_my_work_continue", false)) {
                if (AdConfig.isMaxSource("my_work_continue")) {
                    AdManager.loadAd(ctx, "my_work_continue")
                } else {
                    AdConfig.preloadAds(ctx, "my_work_continue", myWorkContinueLocations, false)
                }
            }
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Key handling on the dialog goes to KeyListener.
        dialog.setOnKeyListener(KeyListener(this))

        return dialog
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Each branch resumes its action only when the first result is granted. A denial or an
        // empty result array does nothing.
        when (requestCode) {
            PERMISSION_REQUEST_CODE_SHARE ->
                if (grantResults.isNotEmpty() &&
                    grantResults.get(
                        0,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    loadFinishedImage()
                }

            PERMISSION_REQUEST_CODE_ACTION ->
                if (grantResults.isNotEmpty() &&
                    grantResults.get(
                        0,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    saveImage()
                }

            PERMISSION_REQUEST_CODE_VIDEO ->
                if (grantResults.isNotEmpty() &&
                    grantResults.get(
                        0,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    downloadVideo()
                }

            PERMISSION_REQUEST_SAVE ->
                if (grantResults.isNotEmpty() &&
                    grantResults.get(
                        0,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    saveImageWithoutWatermark()
                }
        }
    }

    /**
     * The progress view always shows. For greeting cards with needClose, the video control and
     * message input are also locked, and a visible watermark is moved and swapped.
     */
    fun showProgress(needClose: Boolean) {
        progressView.setVisibility(View.VISIBLE)
        if (greetingCard && needClose) {
            videoControl?.visibility = View.INVISIBLE
            leaveMessageInput?.isEnabled = false

            // Margins on FrameLayout.LayoutParams are in pixels, so the 15 is a raw pixel value;
            // hideProgress sets them back to 0.
            if (ivWaterMark.visibility != View.GONE) {
                watermarkAdjusted = true
                val p = ivWaterMark.layoutParams as FrameLayout.LayoutParams
                p.marginEnd = 15
                p.bottomMargin = 15
                ivWaterMark.layoutParams = p
                ivWaterMark.setImageResource(R.drawable.ic_watermark)
            }
        }
    }

    fun loadFinishedImage() {
        val ctx = activity ?: return
        val task = task ?: return

        // needClose is true here, so greeting cards lock their inputs while the share image is
        // prepared.
        showProgress(true)

        val filePath = PaintingTask.getFinishedImagePath(ctx, task.id)
        val taskType = getTaskType()

        // The share action runs on the IO scheduler, and ShareCallback is delivered on the main
        // thread through the observe-on wrapper.
        val observable =
            ActionCompletable(ImageShareAction(ctx, filePath, task))
                .subscribeOn(SchedulerProvider.io)
        val scheduler = MainThreadScheduler.get()
        ObserveOnCompletable(observable, scheduler).subscribe(ShareCallback(ctx, this))
    }

    fun startPreviewAnimation(task: PaintingTask?) {
        val ctx = activity ?: return
        // No preview animation on low-memory devices, with a dead activity or with no task.
        if (PaintingApplication.lowMemoryDevice ||
            !ActivityUtils.isAlive(ctx) || task == null
        ) {
            return
        }

        val displayMetrics = DisplayMetrics()
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val imageSize = computePreviewWidth(ctx, isWallpaperTask())

        if (task.isJigsaw) {
            computeHash()
            throw RuntimeException("Should not be here")
        }
        // A fresh renderer replaces the field; stopPreview and onDestroy release it.
        val newRenderer = TaskPreviewRenderer(task, imageSize, computeHash())
        renderer = newRenderer
        newRenderer.prepare(ctx)

        // previewRunning is set before the fade starts, because onAnimationEnd refuses to schedule
        // the timer once it is false.
        previewRunning = true
        postUiUpdate()

        animationTimer = Timer()

        if (task.isJigsaw) {
            throw RuntimeException("Should not be here")
        }
        val steps = task.executedSectionList

        // This also guards the division below: with zero sections, sectionIndex 0 is not below the
        // size, so the method returns first.
        if (sectionIndex >= steps.size) {
            return
        }

        // The replay aims at about 3.33 s in total, with each step held between 20 and 100 ms. 50
        // sections give 66 ms, 10 give 333 capped to 100, and 500 give 6 raised to 20.
        var intervalMs = 3330 / steps.size
        if (intervalMs > 100) {
            intervalMs = 100
        } else if (intervalMs < 20) {
            intervalMs = 20
        }

        lottiePreviewAnimation.visibility = View.GONE
        // The image fades from full to 0.2 alpha over 500 ms. At the end, the alpha is reset to 1
        // and the base bitmap replaces the finished image before filling starts.
        ivPreviewAnimation.startAnimation(
            AlphaAnimation(1.0f, 0.2f).apply {
                interpolator = AccelerateInterpolator()
                startOffset = 0
                duration = 500
                setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            ivPreviewAnimation.alpha = 1.0f
                            // The fragment may have been stopped or removed during the fade, so
                            // the timer is scheduled only if it is still live.
                            if (!previewRunning || isRemoving || !ActivityUtils.isAlive(ctx)) {
                                return
                            }
                            ivPreviewAnimation.setImageBitmap(renderer?.baseBitmap)
                            // ColorFillTimerTask starts at once and repeats every intervalMs on
                            // the timer thread.
                            animationTimer?.schedule(
                                ColorFillTimerTask(this@TaskDetailDialogFragment, ctx, steps, task),
                                0,
                                intervalMs.toLong(),
                            )
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    },
                )
            },
        )
    }

    fun loadPreviewImage() {
        val ctx = activity ?: return
        val task = task ?: return
        // getRealSize gives the full display size, including system bars, so the loaded bitmap
        // matches the whole screen.
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val size = Point(0, 0)
        if (wm != null) {
            wm.defaultDisplay.getRealSize(size)
        }
        val target = BitmapTarget(ctx, this)

        if (ActivityUtils.isAlive(ctx)) {
            // Glide loads the finished image file, crops it to the display size and hands the
            // bitmap to BitmapTarget.
            Glide
                .with(ctx)
                .asBitmap()
                .load(File(PaintingTask.getFinishedImagePath(ctx, task.id)))
                .centerCrop()
                .override(size.x, size.y)
                .into(target)
        }
    }

    fun shareVideo(text: String?) {
        val ctx = activity ?: return
        if (!ActivityUtils.isAlive(ctx)) {
            return
        }

        val videoFile = File(text)

        val uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(ctx, ShareUtils.getFileProviderAuthority(ctx), videoFile)
            } else {
                Uri.fromFile(videoFile)
            }

        ShareCompat.IntentBuilder
            .from(ctx)
            .setStream(uri)
            .setType("video/mp4")
            .setChooserTitle("Share video...")
            .startChooser()
    }

    fun showDeleteConfirm() {
        val ctx = activity ?: return
        val fragmentManager = ctx.getSupportFragmentManager()
        val xa = DeleteConfirmDialog()
        // The confirm dialog cannot be cancelled, so it closes only through DeleteTaskListener.
        xa.setCancelable(false)
        xa.listener = DeleteTaskListener(ctx, this)
        xa.show(fragmentManager, "delete_confirm")
    }

    fun getTaskType(): Int {
        // Cached after the first call, so later calls skip the lookup; a missing brief or id gives
        // type 0.
        if (taskType != -1) {
            return taskType
        }
        val id = arguments?.getString(ARG_ID) ?: ""
        val cached = BadgeRepository.getBrief(id)

        val type = cached?.taskType ?: 0
        taskType = type
        return type
    }

    fun onShareClick() {
        // Tasks with animation share their GIF, and others share the finished image. Either way,
        // the click event is logged even when no task is loaded.
        if (task != null) {
            if (hasAnimation) {
                val ctx = activity
                if (ctx != null) {
                    val task = task
                    if (task != null) {
                        showProgress(false)
                        val gifPath = PaintingTask.getAnimGif(ctx, task.id)
                        val shareObservable =
                            ActionCompletable(GifShareAction(ctx, gifPath))
                                .subscribeOn(SchedulerProvider.io)
                        val scheduler = MainThreadScheduler.get()
                        ObserveOnCompletable(shareObservable, scheduler)
                            .subscribe(GifShareCallback(ctx, this))
                    }
                }
            } else {
                loadFinishedImage()
            }
        }

        // The event name becomes, for example, "MyWorks_ShareWindow_onClick", or
        // "MyWorksempty_onClick" with no task.
        val sb = StringBuilder()
        sb.append("MyWorks")
        sb.append(getWindowSuffix())
        sb.append("_onClick")
        val bundle = Bundle()
        bundle.putString("button", "share")
        Analytics.logEvent(bundle, sb.toString())
    }

    fun onDownloadClick() {
        task?.let {
            // Saving only happens for finished tasks; animated ones take the path with the other
            // permission request code and without the greeting card lock.
            if (it.executeStatus == ExecuteStatus.Done) {
                if (hasAnimation) {
                    saveImageWithoutWatermark()
                } else {
                    saveImage()
                }
            }
        }

        val sb = StringBuilder()
        sb.append("MyWorks")
        sb.append(getWindowSuffix())
        sb.append("_onClick")
        val bundle = Bundle()
        bundle.putString("button", "download")
        Analytics.logEvent(
            bundle,
            sb.toString(),
        )
    }

    fun saveImage() {
        val ctx = activity ?: return
        // Without storage permission, the request is made and the method returns;
        // onRequestPermissionsResult calls it again with PERMISSION_REQUEST_CODE_ACTION.
        val permissions = PermissionUtils.storagePermissions
        if (!PermissionUtils.hasPermissions(
                ctx,
                permissions,
            )
        ) {
            Analytics.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(
                ctx,
                permissions,
                PERMISSION_REQUEST_CODE_ACTION,
            )
            return
        }

        showProgress(true)

        val action = SaveImageTask(ctx, this)
        pendingAction = action
        // Once interstitials are off, the action runs here and pendingAction is reset, so the
        // later showAdThenAction call only runs an empty action.
        if (!showInterstitial) {
            action()
            pendingAction = {}
        }
        // While showInterstitial is still true, this either shows an ad and defers the save until
        // it closes, or runs it now.
        showAdThenAction()
    }

    fun saveImageWithoutWatermark() {
        val ctx = activity ?: return
        val permissions = PermissionUtils.storagePermissions
        if (!PermissionUtils.hasPermissions(
                ctx,
                permissions,
            )
        ) {
            Analytics.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(
                ctx,
                permissions,
                PERMISSION_REQUEST_SAVE,
            )
            return
        }

        // Same flow as saveImage, but with needClose false, so greeting card inputs and the
        // watermark stay unchanged.
        showProgress(false)

        val action = SaveImageTask(ctx, this)
        pendingAction = action
        if (!showInterstitial) {
            action()
            pendingAction = {}
        }
        showAdThenAction()
    }

    fun downloadVideo() {
        val ctx = activity ?: return
        val permissions = PermissionUtils.storagePermissions
        if (!PermissionUtils.hasPermissions(ctx, permissions)) {
            Analytics.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(
                ctx,
                permissions,
                PERMISSION_REQUEST_CODE_VIDEO,
            )
            return
        }

        // A single fixed file in the external cache holds the export, so each new export
        // overwrites the previous one.
        val videoPath = ctx.getExternalCacheDir().toString() + "/paintColor.mp4"
        // An existing file is reused only if this dialog exported it, which the videoDownloaded
        // flag confirms.
        if (FileChecks.exists(videoPath) && videoDownloaded) {
            shareVideo(videoPath)
            return
        }

        // Until the export succeeds or fails, the flag is raised, the progress bar is shown and
        // the button is disabled.
        isDownloading = true
        downloadProgressBar.visibility = View.VISIBLE
        tvDownloadVideo.isEnabled = false

        val videoSource =
            object : SingleOnSubscribe<String> {
                override fun subscribe(emitter: SingleEmitter<String>) {
                    // Without a task the source returns without emitting, so the observer gets
                    // neither success nor error.
                    val task = this@TaskDetailDialogFragment.task ?: return
                    if (task.isJigsaw) {
                        computeHash()
                        throw RuntimeException("Should not be here")
                    }
                    val videoRenderer = TaskPreviewRenderer(task, 512, computeHash())
                    val encoder = VideoEncoder()
                    try {
                        videoRenderer.prepare(ctx)
                        // The encoder gets the output path and the height-to-width ratio of the
                        // task. For example, a 1024×2048 task gives 2.0.
                        encoder.start(videoPath, task.height.toFloat() / task.width)
                        // The finished bitmap is read through the weak reference; if it was
                        // reclaimed, the encoder and renderer are released and the single fails.
                        val bitmap = cachedBitmap?.get()
                        if (bitmap == null) {
                            encoder.release()
                            videoRenderer.release()
                            if (!emitter.isDisposed) {
                                emitter.onError(Exception("finishedBitmap is null"))
                            }
                            return
                        }
                        if (task.isJigsaw) {
                            throw RuntimeException("Should not be here")
                        }
                        val sections = task.executedSectionList
                        // Sections, 30 frames of the finished image and the ending logo frames
                        val total = sections.size + 91
                        // Frame count: this first frame, then one per section, 30 finished frames
                        // and 60 logo frames. 109 sections give a total of 200, and after the
                        // sections the progress reads 109*100/200 = 54.
                        encoder.addFrame(bitmap)
                        var frameIndex = 0
                        for (i in 0 until sections.size) {
                            // Every loop checks isDownloading before its frame and releases both
                            // encoder and renderer on cancel, without emitting.
                            if (!isDownloading) {
                                encoder.release()
                                videoRenderer.release()
                                return
                            }
                            // Progress moves only when renderFrame reports true, but frameIndex
                            // advances for every section.
                            if (videoRenderer.renderFrame(encoder, sections[i], bitmap)) {
                                downloadProgressBar.progress = frameIndex * 100 / total
                            }
                            frameIndex++
                        }
                        for (i in 0 until 30) {
                            if (!isDownloading) {
                                encoder.release()
                                videoRenderer.release()
                                return
                            }
                            downloadProgressBar.progress = frameIndex * 100 / total
                            frameIndex++
                            encoder.addFrame(bitmap)
                        }
                        // First pass: with inJustDecodeBounds, only the logo size is read, so a
                        // sample size can be picked before decoding pixels.
                        val options = BitmapFactory.Options()
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        options.inScaled = false
                        options.inJustDecodeBounds = true
                        options.inSampleSize = 1
                        if (!isDownloading) {
                            encoder.release()
                            videoRenderer.release()
                            return
                        }
                        val logoRes =
                            when (getTaskType()) {
                                1 -> R.drawable.video_finish_wallpaper
                                2 -> R.drawable.video_finish_land
                                else -> R.drawable.video_finish
                            }
                        BitmapFactory.decodeResource(resources, logoRes, options)
                        // The sample size scales the logo to about 512 wide. 1536 gives 3, and
                        // widths under 512 give 0, which BitmapFactory treats as 1.
                        options.inSampleSize = options.outWidth / 512
                        options.inJustDecodeBounds = false
                        if (!isDownloading) {
                            encoder.release()
                            videoRenderer.release()
                            return
                        }
                        // Second pass decodes the real pixels in RGB_565, without density scaling.
                        val logo = BitmapFactory.decodeResource(resources, logoRes, options)
                        for (i in 0 until 60) {
                            if (!isDownloading) {
                                encoder.release()
                                videoRenderer.release()
                                return
                            }
                            downloadProgressBar.progress = frameIndex * 100 / total
                            frameIndex++
                            encoder.addFrame(logo)
                        }
                        // The encoder is finished and released before success is emitted, so the
                        // file is complete when shareVideo opens it.
                        encoder.finish(true)
                        encoder.release()
                        emitter.onSuccess(videoPath)
                        videoRenderer.release()
                    } catch (e: Exception) {
                        val manager = FirebaseRemoteConfigManager.getInstance()
                        val defaultRatio = manager.defaultValues["non_fatal_report_ratio"] as Long
                        val ratio = manager.getLong(defaultRatio, "non_fatal_report_ratio")
                        // A ratio of zero or less counts as 100, and the exception is recorded
                        // when the ratio beats a random 0–99. A ratio of 25 reports about one
                        // failure in four.
                        if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        encoder.release()
                        videoRenderer.release()
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        }
                    }
                }
            }
        // Encoding runs on the IO scheduler, and the observer below runs on the main thread.
        val single = SingleCreate(videoSource).subscribeOn(SchedulerProvider.io)
        val scheduler = MainThreadScheduler.get()
        ObserveOnSingle(single, scheduler).subscribe(
            object : SingleObserver<String> {
                override fun onError(e: Throwable) {
                    e.toString()
                    hideProgress()
                    downloadProgressBar.visibility = View.GONE
                    tvDownloadVideo.isEnabled = true
                    val bundle = Bundle()
                    bundle.putString("type", "Share video failed")
                    Analytics.logEvent(bundle, "ErrorMessage_onCreate")
                }

                // The disposable is stored, so onDestroy can dispose the export.
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onSuccess(t: String) {
                    // Marking the video as done lets onPause keep the file and lets the next tap
                    // share it without encoding again.
                    videoDownloaded = true
                    hideProgress()
                    shareVideo(t)
                    tvDownloadVideo.isEnabled = true
                }
            },
        )
    }

    fun onVideoClick() {
        task?.let {
            if (it.executeStatus == ExecuteStatus.Done) {
                downloadVideo()
            }
        }

        val sb = StringBuilder()
        sb.append("MyWorks")
        sb.append(getWindowSuffix())
        sb.append("_onClick")
        val bundle = Bundle()
        bundle.putString("button", "video")
        Analytics.logEvent(bundle, sb.toString())
    }

    fun hideProgress() {
        // Reverses showProgress: the overlay always hides, and greeting card inputs come back. The
        // watermark is restored only if showProgress moved it.
        progressView.setVisibility(View.GONE)

        if (greetingCard) {
            videoControl?.visibility = View.VISIBLE
            leaveMessageInput?.isEnabled = true

            if (watermarkAdjusted) {
                val p = ivWaterMark.layoutParams as FrameLayout.LayoutParams
                p.marginEnd = 0
                p.bottomMargin = 0
                ivWaterMark.layoutParams = p
                ivWaterMark.setImageResource(R.drawable.ic_watermark_thumbnail)
                watermarkAdjusted = false
            }
        }
    }

    fun showRestartConfirm() {
        val ctx = activity ?: return
        val b = ctx.getSupportFragmentManager()

        val nb = RestartConfirmDialog()
        // The restart confirm cannot be cancelled. The restart event is logged on confirm even
        // when the task is null.
        nb.setCancelable(false)
        nb.listener =
            object : RestartConfirmDialog.Listener {
                override fun onConfirm() {
                    val task = this@TaskDetailDialogFragment.task
                    if (task != null) {
                        // RestartTaskCallback gets the task and the fragment manager, to handle
                        // the outcome of the restart.
                        model.restartTask(task.id, RestartTaskCallback(this@TaskDetailDialogFragment, task, b))
                    }
                    val bundle = Bundle()
                    bundle.putString("button", "restart")
                    Analytics.logEvent(bundle, "MyWorks" + this@TaskDetailDialogFragment.getWindowSuffix() + "_onClick")
                }

                override fun onCancel() {}
            }
        nb.show(b, "restart_confirm")
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen drops an unfinished or unused export but keeps a finished one, which
        // downloadVideo can share again.
        if (!videoDownloaded) {
            deleteVideoFile()
        }
        // The progress UI and button are reset on pause, so a returning user never sees a stale
        // export state.
        downloadProgressBar.visibility = View.GONE
        downloadProgressBar.progress = 0
        tvDownloadVideo.isEnabled = true
    }

    fun openTaskActivity() {
        val ctx = activity ?: return
        val task = task ?: return
        if (task.isJigsaw) {
            BadgeRepository.getBrief(task.id)?.jigsawIsLandscape
            throw RuntimeException("Should not be here")
        }
        // Each theme value falls back to an empty string when newInstance got no brief.
        val key = arguments?.getString(ARG_THEME_KEY) ?: ""
        val name = arguments?.getString(ARG_THEME_NAME) ?: ""
        val brief = arguments?.getString(ARG_THEME_BRIEF) ?: ""
        val pv = arguments?.getString(ARG_THEME_PREVIEW) ?: ""
        val mk = arguments?.getString(ARG_MODULE_KEY) ?: ""
        startActivity(
            PaintingTaskActivity.themeIntent(
                ctx,
                task.id,
                "my_works_continue",
                key,
                name,
                brief,
                pv,
                mk,
            ),
        )
        // The dialog closes after the painting screen starts, so returning does not show the
        // detail again.
        dismissAllowingStateLoss()
    }

    fun deleteVideoFile() {
        val ctx = activity ?: return
        // Same fixed cache path as downloadVideo; with no activity nothing is deleted.
        val videoFile = File(ctx.getExternalCacheDir().toString() + "/paintColor.mp4")
        if (videoFile.exists()) {
            videoFile.delete()
        }
    }

    fun computeHash(): Boolean {
        var blind = blindStatus
        // Looked up once and cached in blindStatus; a missing brief counts as 0, so the method
        // returns true only for a brief whose blind is 1.
        if (blind == -1) {
            val id = arguments?.getString(ARG_ID) ?: ""
            val briefDetail = BadgeRepository.getBrief(id)
            blind = briefDetail?.blind ?: 0
            blindStatus = blind
        }

        return blind == 1
    }

    fun getWindowSuffix(): String {
        // Suffix used in analytics event names: "empty" with no task, the share window when done,
        // and the continue window otherwise.
        val task = task ?: return "empty"
        return if (task.executeStatus == ExecuteStatus.Done) "_ShareWindow" else "_ContinueWindow"
    }

    fun computePreviewWidth(
        ctx: FragmentActivity,
        isWallpaper: Boolean,
    ): Int {
        val displayMetrics = DisplayMetrics()
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        // Wallpaper previews use the screen width, and others use the measured preview view width;
        // either is scaled to 80%, so 1080 gives 864.
        val screenWidth =
            if (isWallpaper) {
                displayMetrics.widthPixels
            } else {
                // Before the view is measured its width is 0, so a fixed 512 is returned unscaled.
                if (ivPreviewAnimation.width > 0) {
                    ivPreviewAnimation.width
                } else {
                    return 512
                }
            }
        return (screenWidth.toDouble() * 0.8).toInt()
    }

    fun stopPreview() {
        // The flag and timer are stopped first. The bitmap swap and renderer release follow only
        // while attached and not being removed, and onDestroy handles the removal case.
        previewRunning = false
        postUiUpdate()
        animationTimer?.cancel()
        animationTimer?.purge()
        animationTimer = null
        if (activity == null) {
            return
        }

        if (isRemoving) {
            return
        }
        // The finished image goes back in place of the partial replay; a reclaimed bitmap leaves
        // the view empty.
        ivPreviewAnimation.setImageBitmap(cachedBitmap?.get())
        renderer?.release()
        renderer = null
    }

    fun postUiUpdate() {
        // Posts TaskUiRunnable on the UI thread, so callers may run on any thread; with no
        // activity nothing is posted.
        activity?.runOnUiThread(TaskUiRunnable(this, 22))
    }

    fun openRecommendedTask(
        position: Int,
        item: PaintingTaskBrief,
        listName: String,
    ) {
        val ctx = activity ?: return
        val id = item.id
        if (recommendedIds.contains(id)) {
            return
        }

        // The unlock is requested with the stored source before the painting screen opens.
        briefModel.unlockTask(id, source)

        if (item.isJigsaw) {
            item.jigsawIsLandscape
            throw RuntimeException("Should not be here")
        }
        // The recommended task opens in the painting screen, and this dialog closes.
        startActivity(PaintingTaskActivity.simpleIntent(ctx, id, "recommend"))
        dismissAllowingStateLoss()
    }

    fun recordTaskView() {
        val ctx = activity ?: return
        // The continue ad is preloaded through AdManager or AdConfig, matching how
        // showAdThenAction shows it.
        if (AdConfig.isMaxSource(continueAdPlacement)) {
            AdManager.loadAd(ctx, continueAdPlacement)
        } else {
            AdConfig.preloadAds(ctx, continueAdPlacement, recommendAdLocations, false)
        }
    }

    fun isWallpaperTask(): Boolean = getTaskType() == 1

    fun loadPreviewLottie(taskId: String) {
        val ctx = activity ?: return
        // When the animation is already loaded, the Lottie view is only shown again.
        if (hasAnimation) {
            lottiePreviewAnimation.visibility = View.VISIBLE
            return
        }
        val file = File(PaintingTask.getAnimData(ctx, taskId))
        val stream: FileInputStream
        // A missing animation data file hides the Lottie view and stops; other I/O errors are not
        // caught here.
        try {
            stream = FileInputStream(file)
        } catch (e: FileNotFoundException) {
            lottiePreviewAnimation.visibility = View.GONE
            return
        }
        val imagesFolder = PaintingTask.getAnimImagesFolder(ctx, taskId)
        lottiePreviewAnimation.setImageAssetDelegate(AnimImageAssetDelegate(imagesFolder, 1))
        // The composition is keyed by task id, and the stream is handed to
        // LottieJsonStreamCallable; success and failure go to the listeners added below.
        val compositionTask = LottieCompositions.fromCallable(taskId, LottieJsonStreamCallable(stream, taskId))
        compositionTask.addListener(LottieLoadListener(1, imagesFolder, this))
        compositionTask.addFailureListener(LottieFailureListener(this, 1))
    }
}
