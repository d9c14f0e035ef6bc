/*
 * Shows a full-screen dialog for one badge event. onCreate resolves the event from the "id"
 * argument and dismisses the dialog when none matches. onViewCreated binds the views, loads the
 * background images and registers observers on event, set and task LiveData. onResume switches the
 * share, download and badge images between their bright and gray variants, depending on whether
 * every task is finished. styleHelper is switched on in onResume, off in onPause, and released in
 * onDestroyView.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.BadgeEventTaskView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BadgeEventDialogFragment: BaseDialogFragment() {
    private lateinit var clContainer: ConstraintLayout
    private lateinit var vBanner: View
    private lateinit var vBadge: View
    private lateinit var vShare: View
    private lateinit var vDownload: View
    private lateinit var clTasks: ConstraintLayout
    private lateinit var taskView1: BadgeEventTaskView
    private lateinit var taskView2: BadgeEventTaskView
    private lateinit var taskView3: BadgeEventTaskView
    private lateinit var taskView4: BadgeEventTaskView
    private lateinit var taskView5: BadgeEventTaskView
    private lateinit var taskView6: BadgeEventTaskView
    private lateinit var vClose: View
    lateinit var loadingView: View

    private lateinit var eventListViewModel: EventListViewModel

    /**
     * A LinkedHashSet keeps insertion order and drops duplicate ids; openTaskFromBrief refuses to
     * open any brief whose id is already in this set.
     */
    val shownBriefIds = LinkedHashSet<String>()

    private var taskViewModel: TaskViewModel? = null
    @JvmField var unlockTasks: List<UnlockTaskInfo> = ArrayList()

    /**
     * Read once when the fragment is constructed, with an unchecked cast, so a value of another
     * type throws ClassCastException at construction.
     */
    val styleHelper = (AnimationProvider.unlockSpace.value as AdConfigHolder)

    private val hideLoadingAction = Runnable { hideLoading() }

    @JvmField var eventInfo: BadgeEventInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_badge_event, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs here rather
        // than in onViewCreated.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()

        eventInfo = BadgeEventInfo.getEvent(arguments?.getString("id"))
        // Dismissal does not stop onCreate; onViewCreated then returns early because eventInfo is
        // null, so the lateinit views stay unbound, and onResume skips its block.
        if (null == eventInfo) {
            dismissAllowingStateLoss()
        }
        // The show event is logged only when "extra_from" is present; newInstance always sets it
        // to "event".
        arguments?.getString("extra_from")?.let {
            Analytics.logEvent(
                BundleUtils.bundleOf(
                    "eventKey", arguments?.getString("id"),
                    "from", it
                ),
                "BadgeEvent_show"
            )
        }
    }

    private fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

        styleHelper.release()
    }

    override fun onPause() {
        super.onPause()

        styleHelper.isActive = false
    }

    override fun onResume() {
        super.onResume()

        styleHelper.isActive = true

        eventInfo?.run {
            // This runs on every resume, so returning from a painting task refreshes the state:
            // all tasks finished gives enabled buttons and bright images, otherwise disabled
            // buttons and gray images. A null URL skips the load and leaves the view's current
            // image in place.
            val enable = isFinishedAllTasks()
            vShare.isEnabled = enable
            vDownload.isEnabled = enable

            val startButton = when {
                enable -> badgeStartButton
                else -> badgeStartButtonUnable
            }
            startButton?.let {
                GlideLoader.loadUrlNoPlaceholder(vShare, it)
            }

            val downloadButton = when {
                enable -> badgeDownloadButton
                else -> badgeDownloadButtonUnable
            }
            downloadButton?.let {
                GlideLoader.loadUrlNoPlaceholder(vDownload, it)
            }

            val topImg = when {
                enable -> badgeTopImgBright
                else -> badgeTopImgGray
            }
            topImg?.let {
                GlideLoader.loadUrlNoPlaceholder(vBadge, it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both a host activity and a resolved event are needed; without either, no view is bound
        // and no listener or observer is set.
        val ctx = activity ?: return
        val eventInfo = eventInfo ?: return

        // Recorded each time the view is created, before any view is bound.
        eventInfo.recordShownGuideDialog()

        clContainer = view.findViewById(R.id.cl_container)
        vBanner = view.findViewById(R.id.v_banner)
        vBadge = view.findViewById(R.id.v_badge)
        vShare = view.findViewById(R.id.v_share)
        vDownload = view.findViewById(R.id.v_download)
        clTasks = view.findViewById(R.id.cl_tasks)
        taskView1 = view.findViewById(R.id.badge_event_task_1)
        taskView2 = view.findViewById(R.id.badge_event_task_2)
        taskView3 = view.findViewById(R.id.badge_event_task_3)
        taskView4 = view.findViewById(R.id.badge_event_task_4)
        taskView5 = view.findViewById(R.id.badge_event_task_5)
        taskView6 = view.findViewById(R.id.badge_event_task_6)
        vClose = view.findViewById(R.id.v_close)
        loadingView = view.findViewById(R.id.loading)

        // Each of the three backgrounds is loaded only when its URL is non-null.
        val contentLoader = when {
            else -> eventInfo.badgeBg
        }
        contentLoader?.let { res ->
            GlideLoader.loadUrlNoPlaceholder(clContainer, res)
        }
        val bannerLoader = when {
            else -> eventInfo.badgeTopBg
        }
        bannerLoader?.let { res ->
            GlideLoader.loadUrlNoPlaceholder(vBanner, res)
        }
        val tasksLoader = when {
            else -> eventInfo.badgeBgArea
        }
        tasksLoader?.let { res ->
            GlideLoader.loadUrlNoPlaceholder(clTasks, res)
        }

        vShare.setOnClickListener {
            // Launched in the activity's lifecycleScope, not the fragment's, so the work goes on
            // after the dialog is dismissed and is cancelled only when the activity is destroyed.
            ctx.lifecycleScope.launch { SharePosterSuspend(ctx, eventInfo)() }
        }
        vDownload.setOnClickListener {
            ctx.lifecycleScope.launch { DownloadPosterSuspend(ctx, eventInfo)() }
        }

        vClose.setOnClickListener {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // activity has saved its state.
            dismissAllowingStateLoss()
        }

        (activity)?.let { activity ->
            this.eventInfo?.let { eventInfo ->
                eventListViewModel = ViewModelProvider(
                    this,
                    BadgeInfoViewModelFactory(activity.application, 1)
                ).get(EventListViewModel::class.java)

                // One holder per event id is shared through EventCache; getOrPut creates it on
                // first use. The observer is tied to the fragment's own lifecycle, not to the
                // view's.
                eventInfo.id?.let { eventId ->
                    val holder = EventCache.holders.getOrPut(eventId) { EventLiveDataHolder(eventId) }
                    holder.liveData.observe(this, EventTasksObserver(this, activity, eventInfo))
                }

                ViewModelProvider(activity)[SetViewModel::class.java].setLiveData.observe(this, SetObserver(this, 2))

                // TaskViewModel and SetViewModel are scoped to the activity, so they are shared
                // with its other screens, while eventListViewModel is scoped to this fragment.
                val viewModel = ViewModelProvider(activity)[TaskViewModel::class.java]
                taskViewModel = viewModel
                viewModel.getTasks().observe(this, UnlockTaskObserver(this))
            }
        }

    }

    /**
     * Does nothing when the fragment is detached or the brief id is already in shownBriefIds.
     * Otherwise it stores the preview data in PaintingApplication before launching, with a null
     * gif or designer turned into an empty string and taskType 1 passed as true.
     */
    fun openTaskFromBrief(brief: PaintingTaskBrief) {
        val activity = activity ?: return
        val id = brief.id
        if (shownBriefIds.contains(id)) return
        PaintingApplication.setPreloadItem(
            brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "",
            brief.taskType == 1
        )

        safeStartActivity(activity, PaintingTaskActivity.simpleIntent(activity, id, "badge_event"))
    }

    companion object BadgeEventFactory {
        /**
         * Non-cancelable, so back presses and outside touches are ignored and only the close
         * button dismisses. The "id" and "extra_from" arguments are read back in onCreate.
         */
        fun newInstance(event: EventItem): BadgeEventDialogFragment {
            val fragment =
                BadgeEventDialogFragment()
            fragment.isCancelable = false
            val bundle = Bundle()
            bundle.putString("id", event.id)
            bundle.putString("extra_from", "event")
            fragment.arguments = bundle
            return fragment
        }

        fun loadPosterInto(activity: Activity, url: String, onLoadingStateChanged: OnLoadingStateChanged, onViewsReady: OnViewsReady) {
            // The poster layout is inflated with no parent. Glide decodes the URL as a bitmap
            // sized to 600 by 800 and hands it, the view and both callbacks to PosterTarget.
            val posterView = LayoutInflater.from(activity).inflate(R.layout.layout_badge_event_poster, null, false)
            Glide.with(activity as Context).asBitmap().load(url).override(600, 800)
                .into(PosterTarget(posterView, onLoadingStateChanged, onViewsReady))
        }

        /**
         * Shows the share-failed toast when the activity is not an AppCompatActivity or the URL is
         * null; otherwise it builds PosterShareAction on the IO dispatcher and discards the
         * result.
         */
        suspend fun sharePoster(activity: FragmentActivity, url: String?) {
            if (activity !is AppCompatActivity || url == null) {
                ToastHelper.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
                return
            }

            withContext<Unit>(Dispatchers.IO) {
                PosterShareAction(activity, url)
            }
        }

        /**
         * A null intent is ignored. Otherwise a fixed line is logged, the intent is passed to
         * BrandSafetyUtils.detectAdClick with the tag "bolts", and then it is started.
         */
        fun safeStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }
}
