/*
 * A dialog fragment that shows the five painting tasks of a movie event, fed by a fragment-scoped
 * EasterTaskViewModel. When the task list loads successfully, the task ids are cached in
 * preferences. Each of the five slots gets a picture chosen by the task's execute status, and
 * tapping a slot opens that task. Share and download are enabled only when every task is done.
 * Tapping either button asks the view model for its current load state: on success the share or
 * batch download starts, and in any other state the task fetch is retried. Through LoadingHost,
 * the view model can toggle the loading overlay and ask whether the page is resumed.
 */
package com.ixvonix.lib

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief

class MovieFragment : BaseDialogFragment(), LoadingHost {
    private lateinit var btnClose: ImageView
    private lateinit var preview1: ImageView
    private lateinit var preview2: ImageView
    private lateinit var preview3: ImageView
    private lateinit var preview4: ImageView
    private lateinit var preview5: ImageView
    private lateinit var movie1: View
    private lateinit var movie2: View
    private lateinit var movie3: View
    private lateinit var movie4: View
    private lateinit var movie5: View
    private lateinit var tvShare: TextView
    private lateinit var tvDownload: TextView
    private lateinit var loadingView: View
    /**
     * Null until onViewCreated builds it, so each use goes through a safe call.
     */
    private var viewModel: EasterTaskViewModel? = null
    private var unlockTaskInfoList: List<UnlockTaskInfo> = ArrayList()
    /**
     * Cancelled and cleared in onDestroy.
     */
    private var hideTimer: CountdownHandle? = null
    /**
     * True from onResume until onPause; isPageResumed reports it to LoadingHost callers.
     */
    private var resumed = false

    override fun isPageResumed(): Boolean {
        return resumed
    }

    override fun hideLoading() {
        setLoadingVisible(false)
    }

    override fun showLoading() {
        setLoadingVisible(true)
    }

    /**
     * loadingView is lateinit, so calling this before onViewCreated has bound it throws
     * UninitializedPropertyAccessException.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        activity?.run {
            // Starts loading the "unlock" ad for the locations shared with
            // PaintingTaskListFragment. This is skipped when the fragment has no activity.
            AdConfig.loadAd(this, "unlock",
                PaintingTaskListFragment.unlockAdLocations, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_movie, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideTimer?.cancel()
        hideTimer = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // With no activity the flag stays false, so isPageResumed keeps returning false.
        activity ?: return
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity the method stops here, before any view is bound, and the lateinit
        // fields stay unset.
        val activity = getActivity() ?: return
        btnClose = view.findViewById(R.id.btn_back)
        // All five movie items contain a view with the same iv_preview id, so each preview is
        // looked up inside its own item container.
        preview1 = view.findViewById<View>(R.id.movie_item_1).findViewById(R.id.iv_preview)
        preview2 = view.findViewById<View>(R.id.movie_item_2).findViewById(R.id.iv_preview)
        preview3 = view.findViewById<View>(R.id.movie_item_3).findViewById(R.id.iv_preview)
        preview4 = view.findViewById<View>(R.id.movie_item_4).findViewById(R.id.iv_preview)
        preview5 = view.findViewById<View>(R.id.movie_item_5).findViewById(R.id.iv_preview)
        movie1 = view.findViewById(R.id.bg_movie1)
        movie2 = view.findViewById(R.id.bg_movie2)
        movie3 = view.findViewById(R.id.bg_movie3)
        movie4 = view.findViewById(R.id.bg_movie4)
        movie5 = view.findViewById(R.id.bg_movie5)
        loadingView = view.findViewById(R.id.loading)
        tvShare = view.findViewById(R.id.tv_share)
        tvDownload = view.findViewById(R.id.tv_download)

        btnClose.setOnClickListener { dismiss() }
        // The view model is scoped to this fragment, so it is kept across configuration changes
        // and cleared with the dialog.
        viewModel = ViewModelProvider(this,
            EasterViewModelFactory(activity.application, "IHjPYg_PvL", ""))
            .get(EasterTaskViewModel::class.java)
            .also {
                // The observer is tied to viewLifecycleOwner, so updates stop once the view is
                // destroyed. Only SUCCESS changes the screen; other states leave it as it was.
                it.getTaskList().observe(viewLifecycleOwner, {
                    when (it.status) {
                        LoadState.SUCCESS -> {
                            // 写入到缓存
                            val taskIds = it.data?.snapshot()?.map { item -> item.id }?.toSet()
                            if (taskIds != null) {
                                // Both branches write the key prefMovieTaskIdSet. Below API 26 the
                                // write goes through PrefsUtils; from API 26 on, it goes straight
                                // to the misc_prefs file.
                                if (Build.VERSION.SDK_INT < 26) {
                                    PrefsUtils.putStringSet(taskIds, "prefMovieTaskIdSet")
                                } else {
                                    activity.applicationContext
                                        .getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                                        .edit().putStringSet("prefMovieTaskIdSet", taskIds).apply()
                                }
                            }

                            // Indexes 0 to 3 get their own slot, and every index from 4 up falls
                            // to the fifth slot. With six items, item 5 is loaded after item 4 and
                            // replaces it in slot five.
                            it.data?.withIndex()?.forEach {
                                val index = it.index
                                val brief = it.value
                                val imageView = when (index) {
                                    0 -> preview1
                                    1 -> preview2
                                    2 -> preview3
                                    3 -> preview4
                                    else -> preview5
                                }
                                // The order of choice is the finished image for a Done task, then
                                // the preview file, then the contour file, and otherwise null. A
                                // path counts only if it is non-empty and the file exists. Only
                                // the Processing branch reads this value.
                                var correctPath: String? = null
                                // If the fragment has lost its activity, correctPath stays null
                                // and a Processing task falls back to previewClean.
                                getActivity()?.apply {
                                    val imagePath = PaintingTask.getFinishedImagePath(this, brief.id)
                                    val prePath = PaintingTask.getPreviewPath(this, brief.id)
                                    val contourPath = PaintingTask.getContourImagePath(this, brief.id)
                                    correctPath = if (brief.executeStatus == ExecuteStatus.Done
                                        && !TextUtils.isEmpty(imagePath) && FileChecks.exists(imagePath)) {
                                        imagePath
                                    } else {
                                        if (!TextUtils.isEmpty(prePath) && FileChecks.exists(prePath)) {
                                            prePath
                                        } else if (!TextUtils.isEmpty(contourPath) && FileChecks.exists(contourPath)) {
                                            contourPath
                                        } else {
                                            null
                                        }
                                    }
                                }
                                // The Glide loads run only when ActivityUtils.isAlive accepts this
                                // fragment.
                                if (ActivityUtils.isAlive(this)) {
                                    // 根据任务状态不同，选择不同的图片加载显示
                                    when (brief.executeStatus) {
                                        ExecuteStatus.None -> {
                                            // 任务未执行，加载线稿图
                                            Glide.with(this@MovieFragment)
                                                .load(brief.previewClean)
                                                .into(imageView)
                                        }
                                        ExecuteStatus.Processing -> {
                                            // 任务执行中，加载预览图
                                            if (correctPath != null && FileChecks.exists(correctPath!!)) {
                                                Glide.with(this@MovieFragment)
                                                    .load(correctPath)
                                                    .into(imageView)
                                            } else {
                                                Glide.with(this@MovieFragment)
                                                    .load(brief.previewClean)
                                                    .into(imageView)
                                            }
                                        }
                                        ExecuteStatus.Done -> {
                                            // 任务执行完成，加载完整图
                                            Glide.with(this@MovieFragment)
                                                .load(brief.previewFinish)
                                                .into(imageView)
                                        }
                                        else -> {}
                                    }
                                }
                                // The slot index works as for the previews, so index 4 and above
                                // share movie5.
                                val movieView = when (index) {
                                    0 -> movie1
                                    1 -> movie2
                                    2 -> movie3
                                    3 -> movie4
                                    else -> movie5
                                }

                                // Each SUCCESS emission replaces the slot's listener with one for
                                // the brief now in that slot.
                                movieView.setOnClickListener { openTaskFromBrief(brief) }

                            }

                            // This is false when data is null. An empty list counts as all done.
                            // For example, four Done tasks and one Processing task give false, and
                            // both buttons are disabled.
                            val available = it.data?.all { item ->
                                item.executeStatus == ExecuteStatus.Done
                            } ?: false
                            // One flag drives the text color, background and enabled state of both
                            // buttons, so they always change together.
                            val textColor = resources.getColor(if (!available) R.color.movie_btn_text_not_enable_color else R.color.movie_btn_text_enable_color)
                            val drawable = if (!available) R.drawable.movie_btn_bg_not_enable else R.drawable.movie_btn_bg
                            tvShare.setBackgroundResource(drawable)
                            tvShare.setTextColor(textColor)
                            tvShare.isEnabled = available
                            tvDownload.isEnabled = available
                            tvDownload.setBackgroundResource(drawable)
                            tvDownload.setTextColor(textColor)
                        }
                        else -> {}
                    }
                })
            }

        // This view model is scoped to the activity, so it is the same instance that any other
        // ViewModelProvider(activity) lookup returns.
        ViewModelProvider(activity).get(TaskViewModel::class.java).run {
            // Each change of the unlocked list asks the view model to show anything newly
            // unlocked.
            getTasks().observe(viewLifecycleOwner, {
                viewModel?.showUnlockedIfAny()
            })
        }

        tvShare.setOnClickListener {
            // share
            Analytics.logEvent(Bundle(), "FilmEvent_share")
            // The view model calls back with its current load state, so a tap can only share once
            // the tasks have loaded.
            viewModel?.making {
                when (it) {
                    LoadState.SUCCESS -> {
                        viewModel?.startShare()
                    }
                    LoadState.LOADING -> {
                        // In the LOADING and ERROR states, a tap retries the task fetch instead of
                        // sharing.
                        viewModel?.retryFetchTask()
                    }
                    LoadState.ERROR -> {
                        viewModel?.retryFetchTask()
                    }
                }

            }
        }

        tvDownload.setOnClickListener {
            // download
            Analytics.logEvent(Bundle(), "FilmEvent_download")
            viewModel?.making {
                when (it) {
                    LoadState.SUCCESS -> {
                        viewModel?.startBatchDownload()
                    }
                    LoadState.LOADING -> {
                        // In the LOADING and ERROR states, a tap retries the task fetch instead of
                        // downloading.
                        viewModel?.retryFetchTask()
                    }
                    LoadState.ERROR -> {
                        viewModel?.retryFetchTask()
                    }
                }
            }
        }

        // If no "from" argument was passed, the event is logged with a null "from" value.
        Analytics.logEvent(Bundle().apply {
            putString("from", arguments?.getString("from"))
        }, "FilmEvent_show")
    }

    private fun openTaskFromBrief(taskBrief: PaintingTaskBrief) {
        val taskId = taskBrief.id

        // If EventCache already holds this task id, the tap does nothing.
        if (EventCache.instance.contains(taskId)) {
            return
        }

        // Without an activity, nothing is stored and no screen is opened.
        activity?.apply {
            // Before the activity starts, the brief's preload data is stored: the gif preview and
            // designer name, with null turned into an empty string, the preview, and whether
            // taskType equals 1.
            PaintingApplication.setPreloadItem(
                taskBrief.gifPreview.orEmpty(),
                taskBrief.getPreview(false, false),
                taskBrief.designerName.orEmpty(), taskBrief.taskType == 1
            )
            // The task screen is opened with the source tag "movie_event" and the brief's theme
            // and module fields.
            val intent = PaintingTaskActivity.themeIntent(this,
                taskId,
                "movie_event",
                taskBrief.themeKey, taskBrief.themeName, taskBrief.themeBrief,
                taskBrief.themePreview, taskBrief.moduleKey)
            startActivity(intent)
        }
    }
}
