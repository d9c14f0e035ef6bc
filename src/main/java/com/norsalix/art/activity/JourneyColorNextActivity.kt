/*
 * Shows a prompt to continue a journey stage with its next unfinished painting task, then opens
 * that task in the painting screen. onCreate checks the stage from the intent, wires the views,
 * starts loading the unlock ad with the continue button disabled, and observes the stage's task
 * list to pick a task id and load its preview. onResume turns the button back on once an unlock ad
 * reports ready, and a click records the task id and calls startPaintingTask. The fields taskId,
 * previewPath and isVideoTask are filled by the task-list observer and read when the button is
 * clicked.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdLoadThread
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.ActivityUtils
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.JourneyStage
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.FileChecks
import com.ixvonix.lib.PrefsUtils
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.view.LoadingView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

class JourneyColorNextActivity : BaseAdActivity() {

    /**
     * Chosen by the task-list observer; while it is null, clicks on the continue button do
     * nothing.
     */
    private var taskId: String? = null
    /**
     * previewPath and isVideoTask are set only when the brief comes from BadgeRepository, and are
     * passed to setPreloadItem in startPaintingTask.
     */
    private var previewPath = ""
    private var isVideoTask = false
    /**
     * Public JVM field, true between onResume and onPause.
     */
    @JvmField var isResumed: Boolean = false
    /**
     * Assigned in onCreate only after the stage is found and not completed; reading it before then
     * throws.
     */
    private lateinit var journeyStageInfo: JourneyStage
    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvSubtitle: AppCompatTextView
    private lateinit var ivPreview: AppCompatImageView
    private lateinit var loadingView: LoadingView
    private lateinit var tvColorNext: AppCompatTextView
    private lateinit var pbAdLoading: ProgressBar

    companion object {
        @JvmStatic
        fun saveShownTaskId(activity: Context, taskId: String) {
            // The task id is added to the stored set only when the enter ad is enabled; an id
            // already in the set leaves it unchanged, and the preference is synced after every
            // write.
            if (AppConfig.enterAdEnabled) {
                val ts = PrefsUtils.getStringSet(activity, "prefTaskIdSetShownEnterAd")
                ts.add(taskId)
                PrefsUtils.putStringSet(activity, "prefTaskIdSetShownEnterAd", ts)
                FeatureInstaller.syncData(activity, "type_shared_preference")
            }
        }

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without reporting a click or starting anything.
            if (intent == null) {
                return
            }
            // The intent goes through the ad-click check before it is started.
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

    fun startPaintingTask(taskId: String) {
        // The preload item is set before the painting screen starts, using the preview path and
        // video flag of the brief shown here.
        PaintingApplication.setPreloadItem("", previewPath, "", isVideoTask)

        val intent = PaintingTaskActivity.TaskIntents
            .newJourneyIntent(this, journeyStageInfo.stage, taskId)
        startActivitySafely(this, intent)
        // Finishing removes this prompt from the back stack, so going back from the painting
        // screen does not return here.
        finish()
    }

    fun shouldShowEnterAd(): Boolean {
        // For a Max unlock source, readiness is asked of AdManager by placement; otherwise
        // AdConfig checks whether any of the unlock ad locations has an ad ready.
        return if (AdConfig.isMaxSource("unlock")) {
            AdManager.isAdReady("unlock")
        } else {
            AdConfig.isAnyAdReady(this, PaintingTaskListFragment.unlockAdLocations)
        }
    }

    fun restoreContinueButton() {
        // Undoes the loading state set in onCreate: it restores the label, enables clicks and
        // hides the spinner.
        tvColorNext.text = getString(R.string.module_event_color_next_button)
        tvColorNext.isEnabled = true
        pbAdLoading.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, which closes the screen before any view is set up.
        val stageId = intent.getIntExtra("extra_journey_stage", 0)
        if (stageId == 0) {
            finish()
            return
        }
        val stageInfo = JourneyStage.findByStage(stageId)
        // An unknown stage or an already completed one also closes the screen.
        if (stageInfo == null || stageInfo.isCompleted(this)) {
            finish()
            return
        }
        journeyStageInfo = stageInfo

        setContentView(R.layout.activity_journey_color_next)

        tvSubtitle = findViewById(R.id.tv_subtitle)
        ivPreview = findViewById(R.id.iv_preview)
        tvColorNext = findViewById(R.id.tv_color_next)
        pbAdLoading = findViewById(R.id.pb_ad_loading)
        ivClose = findViewById(R.id.iv_close)
        loadingView = findViewById(R.id.loading)

        tvColorNext.setOnClickListener {
            // Clicks that come before the observer has chosen a task are ignored.
            val taskId = taskId ?: return@setOnClickListener
            saveShownTaskId(this, taskId)
            startPaintingTask(taskId)
        }

        ivClose.setOnClickListener {
            finish()
        }

        tvSubtitle.isVisible = true
        tvSubtitle.text = getString(
            R.string.module_event_color_next_subtitle,
            journeyStageInfo.getStageName(this), 6
        )
        loadingView.visibility = View.VISIBLE

        // Loading uses the same source test as shouldShowEnterAd, so onResume checks readiness in
        // the same place the ad was requested.
        if (AdConfig.isMaxSource("unlock")) {
            AdManager.loadAd(
                this,
                "unlock"
            )
        } else {
            AdConfig.preloadAds(
                this,
                "unlock",
                PaintingTaskListFragment.unlockAdLocations,
                false
            )
        }
        // The button stays disabled with a spinner until restoreContinueButton runs, which
        // onResume does once shouldShowEnterAd reports ready.
        tvColorNext.text = ""
        tvColorNext.isEnabled = false
        pbAdLoading.visibility = View.VISIBLE
        AdLoadThread(this).start()

        // The view model is built for this stage's key with the journey type; observing with this
        // activity as owner stops updates once it is destroyed.
        val viewModel = ViewModelProvider(
            this,
            EasterViewModelFactory(
                application,
                journeyStageInfo.stageKey,
                "journey"
            )
        ).get(EasterTaskViewModel::class.java)
        viewModel.getTaskList().observe(this, Observer {
            when (it.status) {
                LoadState.SUCCESS -> {
                    val briefs = it.data ?: return@Observer

                    // Without a last task id, the first unfinished task in the list is chosen.
                    val lastTaskId = intent.getStringExtra("EXTRA_LAST_TASK_ID")
                    this.taskId = if (lastTaskId == null) {
                        briefs.firstOrNull { it.executeStatus != ExecuteStatus.Done }?.id
                    } else {
                        // First unfinished task after the last one, else the first unfinished task
                        val lastIndex = briefs.indexOfFirst { it.id == lastTaskId }
                        // Example: statuses [A done, B open, C open, D done] with last C give
                        // lastIndex 2; D is done, so nothing follows and B is used. An id not in
                        // the list gives -1, so every index qualifies and the first unfinished
                        // task is picked.
                        var nextTaskId: String? = null
                        briefs.forEachIndexed { index, brief ->
                            if (nextTaskId == null && index > lastIndex &&
                                brief.executeStatus != ExecuteStatus.Done
                            ) {
                                nextTaskId = brief.id
                            }
                        }
                        nextTaskId
                            ?: briefs.firstOrNull { it.executeStatus != ExecuteStatus.Done }?.id
                    }

                    val taskId = this.taskId
                    // No unfinished task is left, so the screen closes.
                    if (taskId == null) {
                        finish()
                        return@Observer
                    }
                    val brief = BadgeRepository.getBrief(taskId)
                    if (brief != null) {
                        // When the activity is no longer alive, the image load and the preview
                        // fields are skipped.
                        if (ActivityUtils.isAlive(this)) {
                            Glide
                                .with(this)
                                .load(brief.getPreview(false, true))
                                .into(ivPreview)
                            previewPath = brief.getPreview(false, false)
                            isVideoTask = brief.taskType == 1
                        }
                    } else {
                        // Fall back to the locally stored preview or contour image
                        val previewPath = PaintingTask.getPreviewPath(this, taskId)
                        val colorImagePath = PaintingTask.getContourImagePath(this, taskId)
                        // A missing or empty preview file falls back to the contour image; if
                        // neither exists, imagePath is null and the preview view is left as it is.
                        val imagePath = if (previewPath.isNullOrEmpty() || !FileChecks.exists(previewPath)) {
                            if (!colorImagePath.isNullOrEmpty() && FileChecks.exists(colorImagePath)) {
                                colorImagePath
                            } else {
                                null
                            }
                        } else {
                            previewPath
                        }

                        if (!imagePath.isNullOrEmpty() && FileChecks.exists(imagePath)) {
                            if (ActivityUtils.isAlive(this)) {
                                Glide
                                    .with(this)
                                    .load(imagePath)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivPreview)
                            }
                        }
                    }
                    // The loading overlay is hidden only after a list with data; null data returns
                    // early and leaves it shown.
                    loadingView.visibility = View.GONE
                }
                // A load error closes the screen; LOADING needs no work because the overlay is
                // already visible from onCreate.
                LoadState.ERROR -> {
                    finish()
                }
                LoadState.LOADING -> {
                }
            }
        })

        // The continue interstitial is shown only when both the event gate and the ad config allow
        // it, and the event is logged only after the show call.
        val canShowAd = AdEvents.shouldShow(this, "ad_continue", true)
        if (canShowAd) {
            val showAdInterstitial =
                AdConfig.canShowAd(
                    this,
                    "continue", TaskFinishedWithRecommendListActivity.continueAdLocations
                )
            if (showAdInterstitial) {
                AdConfig.showAdWithCallback(
                    this,
                    "continue", TaskFinishedWithRecommendListActivity.continueAdLocations, null
                )
                AdEvents.logEvent("ad_continue")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Each resume checks the unlock ad again, so returning from another screen enables the
        // button once an ad is ready.
        if (shouldShowEnterAd()) {
            restoreContinueButton()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is reported to DetectTouchUtils before normal dispatch, whose result is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
