/*
 * Runs the screen where one picture is painted. onCreate binds the views, observes a
 * PaintingTaskViewModel for the task named by the intent's id extra, preloads ad slots, logs an
 * entry event chosen by the "from" source, and loads the task brief in the background to set up
 * music. Progress comes from the task's executed and total section counts and feeds the progress
 * bar, the percentage text and a gift icon that opens double hints once a remote-config threshold
 * is reached. Several CountDownTimers poll ad readiness and stop themselves once the started flag,
 * kept by onStart and onStop, is false. Leaving goes through onBackPressed, a confirm dialog at
 * 50% or more, then exitTask, which may show an ad and saves through the view model before
 * finishing. The companion holds the extra keys, ad placement lists, intent builders and the save
 * entry points.
 */
package com.norsalix.art.activity

import com.ixvonix.lib.AdManager

import com.ixvonix.lib.TaskItem

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdLoadPolicy
import com.ixvonix.lib.AdStatusListener
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AnimatorUpdateCallback
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.BadgeInfoViewModelFactory
import com.ixvonix.lib.BadgeInfoObserver
import com.ixvonix.lib.BadgeInfoViewModel
import com.ixvonix.lib.ActionRunnable
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.CallableSingle
import com.ixvonix.lib.ActivityUtils
import com.ixvonix.lib.CountdownHandle
import com.ixvonix.lib.DeferredAction
import com.ixvonix.lib.DelegatingRunnable
import com.ixvonix.lib.DispatchRunnable2
import com.ixvonix.lib.ViewClickRouter
import com.ixvonix.lib.DoubleHintsGuide
import com.ixvonix.lib.HapticUtils
import com.ixvonix.lib.DurationTracker
import com.ixvonix.lib.EventTaskRegistry
import com.ixvonix.lib.ExitConfirmDialog
import com.ixvonix.lib.FloatHolder
import com.ixvonix.lib.GiftAnimatorUpdateListener
import com.ixvonix.lib.GiftHideEndListener
import com.ixvonix.lib.GiftHideUpdateListener
import com.ixvonix.lib.GiftIconRunnable
import com.ixvonix.lib.GiftOpenAnimator
import com.ixvonix.lib.GiftOpenCallback
import com.ixvonix.lib.GiftScaleEndListener
import com.ixvonix.lib.GiftShakeAnimator
import com.ixvonix.lib.GiftShakeEndListener
import com.ixvonix.lib.GiftShowEndListener
import com.ixvonix.lib.GiftShowUpdateListener
import com.ixvonix.lib.GroupClickListener
import com.ixvonix.lib.GroupIdAdapter
import com.ixvonix.lib.HintClickListener
import com.ixvonix.lib.HintLongClickListener
import com.ixvonix.lib.HintRewardCountObserver
import com.ixvonix.lib.HintRewardRunnable
import com.ixvonix.lib.HintRewardStateObserver
import com.ixvonix.lib.HintRewardViewModel
import com.ixvonix.lib.HintRewardHelper
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.GlideRequestHelper
import com.ixvonix.lib.IntHolder
import com.ixvonix.lib.JourneyStage
import com.ixvonix.lib.LoadingHost
import com.ixvonix.lib.MusicButtonClickListener
import com.ixvonix.lib.MusicPlayer
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.ObserveOnSingle
import com.ixvonix.lib.BaseDialogFragment
import com.ixvonix.lib.PaintingTaskHolder
import com.ixvonix.lib.PaintingTaskSaveAction
import com.ixvonix.lib.PaintingTaskViewModel
import com.ixvonix.lib.PaintingTaskViewModelFactory
import com.ixvonix.lib.ActivityPrefListener
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.ProgressUpdateRunnable
import com.ixvonix.lib.RandomUtils
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.SaveTaskCallback
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.PaintingSettingsDialog
import io.reactivex.SingleObserver
import com.ixvonix.lib.StoryEventState
import com.ixvonix.lib.StringUtils2
import io.reactivex.disposables.Disposable
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.TaskBriefLoader
import com.ixvonix.lib.TaskCategory
import com.ixvonix.lib.TaskLoadingAnimation
import com.ixvonix.lib.TaskObserver
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.TaskStateObserver
import com.ixvonix.lib.MainThreadScheduler
import com.ixvonix.lib.ViewBackgroundTarget
import com.norsalix.art.PaintingApplication
import com.norsalix.art.ad.AdmobNativeBannerView
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PuzzleEventInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ColorDoneLottieAnimationView
import com.norsalix.art.view.PaintingRevealImageView
import com.norsalix.art.view.PaintingTaskView
import com.norsalix.art.view.PlayMusicButtonView
import com.norsalix.art.view.RewardNotifyView
import com.norsalix.art.view.StoryEventProgressBarView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * Also serves as the LoadingHost: showLoading and hideLoading drive the full-screen loading view,
 * and isPageResumed reports the foreground flag.
 */
class PaintingTaskActivity : BaseAdActivity(), LoadingHost {
    /**
     * Registered as a lifecycle observer in onCreate, so it receives this activity's lifecycle
     * events from then on.
     */
    lateinit var adView: AdmobNativeBannerView
    /**
     * When true, initProgress and updateProgress hide the gift icon and updateHintRewardCount
     * hides the hint count label.
     */
    var hintsUnlocked: Boolean = false
    lateinit var rewardNotifyView: RewardNotifyView
    /**
     * When true, onStop and exitTask treat the picture as needing a save whatever
     * interstitialAd?.changed says; both set it back to false once they have checked it.
     */
    var skipAdOnStop: Boolean = false
    var playMusicButton: PlayMusicButtonView? = null
    /**
     * Set by exitTask; while true, onStop skips its own save so the exit save is not run twice.
     */
    var exiting: Boolean = false
    lateinit var stubPlayMusic: ViewStub
    /**
     * Set by exitTask; onBackPressed returns at once while it is true, so a second back press
     * during an exit does nothing.
     */
    var finishing: Boolean = false
    var storyProgressBar: StoryEventProgressBarView? = null
    /**
     * Handle returned by AdConfig.showHintAd in startHintCountdown; onDestroy cancels it.
     */
    var pendingTimer: CountdownHandle? = null
    /**
     * showLoading attaches and starts it; hideLoading stops it, or defers the stop until the
     * animation allows hiding.
     */
    val loadingAnimation = TaskLoadingAnimation()
    lateinit var ivTouchAnimation: AppCompatImageView
    lateinit var ivSectionReveal: PaintingRevealImageView
    @JvmField var paintGuideView: View? = null
    lateinit var stubPaintGuide: ViewStub
    @JvmField var hintGuideView: View? = null
    lateinit var stubHintGuide: ViewStub
    /**
     * Read once when the activity is constructed. Only when it is true does onCreate inflate the
     * item count stub and set clCardEventItemCountContainer and tvCardEventItemCount, so those two
     * lateinit views must not be touched when it is false.
     */
    var collectingEnabled: Boolean = CardEventInfo.getActivateEvent()?.isEnableCollecting ?: false
    /**
     * Copied from the loaded task brief in onCreate's brief subscriber.
     */
    var showGray: Int = 0
    lateinit var clCardEventItemCountContainer: ConstraintLayout
    /**
     * onCreate sets it to the opposite of the low-memory flag; the settings callback later
     * recomputes it from the "prefAnimEffectThumbnail" preference.
     */
    @JvmField var animEffectEnabled: Boolean = false
    lateinit var tvCardEventItemCount: AppCompatTextView
    @JvmField var progressAnimator: ValueAnimator? = null
    /**
     * True between onStart and onStop. Each CountDownTimer below checks it on every tick and on
     * finish and stops itself when it is false, so no hint or unlock work runs while the screen is
     * not visible.
     */
    var started: Boolean = false
    lateinit var paintingViewModel: PaintingTaskViewModel
    /**
     * True between onResume and onPause. isPageResumed returns it, and exitTask's save callback
     * uses it to choose between the default back handling and a plain finish.
     */
    var foreground: Boolean = false
    lateinit var hintRewardViewModel: HintRewardViewModel
    /**
     * saveProgress stores its save action here while a save is already running instead of running
     * it. Each later call replaces it, so only the most recent queued action is kept; a direct
     * save clears it.
     */
    var pendingAfterBackAction: (() -> Unit)? = null
    /**
     * Set in onCreate from the "from" extra, or "Null" when that extra is missing; it picks the
     * entry analytics event and is passed on to the finish screen.
     */
    lateinit var from: String
    var guideShown: Boolean = false
    /**
     * Posts the delayed hint, banner and reward runnables; onStop and dismissDialog remove the
     * pending ones.
     */
    val handler = Handler()
    /**
     * Taken when the activity is constructed. finish shows an exit ad only 5 s or more after it,
     * and onBackPressed logs a quick-back event within 30 s of it.
     */
    var startTime = System.currentTimeMillis()
    /**
     * Set in onActivityResult when the finish screen returns a hint or merchandise reward.
     */
    @JvmField var makeRewardReceived: Boolean = false
    /**
     * When non-null, onResume starts it, onPause folds the elapsed time into its duration, and
     * onDestroy reports and resets it.
     */
    var durationTracker: DurationTracker? = null
    /**
     * showLoading returns early once this is above zero and only ever increments it here, so the
     * loading view is shown through showLoading at most once per count of zero.
     */
    var loadingShowCount = 0
    /**
     * Reported as the "oneTimeDone" value of the duration event in onDestroy.
     */
    var oneTimeDone: Boolean = false
    /**
     * True while exitTask's save runs; the save callback clears it. While it is set, onDestroy
     * does not recycle interstitialAd and saveProgress queues its action in pendingAfterBackAction
     * instead of running it.
     */
    var saving: Boolean = false
    var adShowing: Boolean = false
    var lastAutoSaveTime: Long = 0L
    /**
     * Filled in onCreate from the remote "auto_save" flag, with the manager's default as fallback;
     * saveProgress drops auto-saves when it is false.
     */
    var autoSaveOn: Boolean = false
    /**
     * Starts true, so animateIabIcon does nothing until something sets it to false; each time it
     * is false the icon bounces once and the flag goes back to true.
     */
    var iabAnimated: Boolean = true
    /**
     * When true, onStart starts hintGuideCountDown; the countdown clears it once it has shown the
     * double-hints panel.
     */
    var pendingHintTimer: Boolean = false
    var taskCompleted: Boolean = false
    /** Set once the picture is finished or saved for leaving. */
    @JvmField var pendingExit: Boolean = false
    /** While set, filled sections show at once instead of with the reveal animation. */
    var pendingDoubleHints: Boolean = false
    /** Set when a hint ad rewarded; the hints are granted when the ad closes. */
    var pendingSelection: Boolean = false
    /**
     * Subscription to the brief load in onCreate; disposed in onDestroy so a late result does not
     * reach a destroyed activity.
     */
    var disposable: Disposable? = null
    /**
     * Created by playMusic unless the device is flagged low-memory; paused in onPause and onStop,
     * resumed in onResume and released in onDestroy.
     */
    var musicPlayer: MusicPlayer? = null
    lateinit var tvProgress: AppCompatTextView
    /**
     * Music name from the task brief; a blank or null value means no music button and no playback.
     */
    var musicName: String? = null
    lateinit var progressBar: ProgressBar
    /**
     * Dismissed, allowing state loss, and cleared by dismissDialog, which runs in both onStart and
     * onStop.
     */
    var dialogFragment: BaseDialogFragment? = null
    lateinit var ivGift: AppCompatImageView
    lateinit var taskView: PaintingTaskView
    lateinit var clAll: ConstraintLayout
    lateinit var ivSave: AppCompatImageView
    lateinit var ivResetScale: AppCompatImageView
    lateinit var rvGroupIdList: RecyclerView
    lateinit var groupIdAdapter: GroupIdAdapter
    @JvmField var taskLoaded: Boolean = false
    lateinit var groupIdLayoutManager: LinearLayoutManager
    /**
     * Only looked up in onCreate on devices not flagged low-memory; it stays null otherwise.
     */
    var colorDoneAnimationView: ColorDoneLottieAnimationView? = null
    lateinit var loadingView: ConstraintLayout
    lateinit var ivSettings: AppCompatImageView
    lateinit var hintView: AppCompatImageView
    lateinit var iabView: AppCompatImageView
    lateinit var tvHintRewardCount: AppCompatTextView
    /**
     * Its changed flag decides whether onStop and exitTask save, and it is passed to every
     * saveTask call. onDestroy recycles it unless a save is still running, then clears the
     * reference in both cases.
     */
    @JvmField var interstitialAd: PaintingTaskHolder? = null
    lateinit var clDoubleHints: ConstraintLayout
    /**
     * Null until the task arrives from the view model; most methods below return early or fall
     * back to the default back handling while it is null.
     */
    @JvmField var paintingTask: PaintingTask? = null
    lateinit var progressDoubleHints: ProgressBar
    /**
     * Shown by updateHintRewardCount as the label text; at zero or below the label shows the ad
     * string instead.
     */
    var hintRewardCount = 0

    /**
     * Shakes the gift icon when progress nears the double-hints threshold in updateProgress;
     * onDestroy removes its callback and marks it stopped.
     */
    val hintAnimation = GiftShakeAnimator()
    /**
     * Receives the gift, container, panel, lottie and light views in updateProgress and drives the
     * gift-opening sequence once the threshold is reached.
     */
    val hintAdHelper = GiftOpenAnimator()
    /**
     * Attached and shown by hintGuideCountDown when a hint ad is ready; doubleHintsCountDown
     * removes its callback, marks it stopped and cancels its lottie when the panel closes.
     */
    val hintHelper = DoubleHintsGuide()
    /**
     * Posted DELAYED_HINT_DELAY (15 s) after each onStart; onStop and dismissDialog remove it.
     */
    val delayedHintRunnable = DelegatingRunnable(this, 12)
    /**
     * Posted once, 5 s after onCreate; onStop removes it if it has not run yet.
     */
    val bannerRunnable = ActionRunnable(this, 7)

    /**
     * Fifteen-second window for the double-hints panel, ticking every 16 ms to animate its bar.
     * hintGuideCountDown cancels and restarts it, so each show gets the full 15 s.
     */
    val doubleHintsCountDown = object : CountDownTimer(15000L, 16L) {
        // Hides the double-hints panel, stops the guide's handler callback and lottie, and cancels
        // the timer; it runs when time is up and on any tick after the screen has stopped.
        fun finishCountDown() {
            clDoubleHints.visibility = View.GONE
            hintHelper.handler.removeCallbacks(hintHelper.runnable)
            hintHelper.stopped = true
            hintHelper.lottieView?.cancelAnimation()
            cancel()
        }

        override fun onFinish() {
            if (!started) {
                finishCountDown()
                return
            }
            finishCountDown()
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!started) {
                finishCountDown()
                return
            }
            // The bar shows the share of time left in percent: with 7 500 ms left, 7500 × 100 /
            // 15000 = 50; with 150 ms left it is 1.
            progressDoubleHints.progress = (millisUntilFinished * 100 / 15000L).toInt()
        }
    }

    /**
     * Group waiting to be unlocked by groupHintCountDown; -1 when none.
     */
    var pendingGroupId = -1

    /**
     * Five-second wait for a locked group, checking every 100 ms whether the "continue" ad can be
     * shown. On the first tick where it can, the ad is shown, "unlockcolor" is logged and the
     * group is unlocked. When the 5 s run out the group is unlocked as well, with the ad only if
     * one became ready at that moment.
     */
    val groupHintCountDown = object : CountDownTimer(5000L, 100L) {
        // With groupUnlocked true it clears the colour lock, resubmits the group list, activates
        // pendingGroupId, selects it in the adapter, unlocks the adapter and redraws the picture.
        // pendingGroupId is read above and reset to -1 only at the end, so the reset must stay
        // last.
        fun finishGroupHint(groupUnlocked: Boolean) {
            if (groupUnlocked) {
                paintingTask?.isNeedLockColor = false
                submitGroupList()
                paintingTask?.activatedGroup = pendingGroupId
                with(groupIdAdapter) {
                    val activatedGroup = pendingGroupId
                    if (selectedGroup != activatedGroup) {
                        selectedGroup = activatedGroup
                        notifyDataSetChanged()
                    }
                }
                with(groupIdAdapter) {
                    locked = false
                    notifyDataSetChanged()
                }
                taskView.invalidate()
            }
            cancel()
            pendingGroupId = -1
        }

        override fun onFinish() {
            // After onStop the wait ends without unlocking, and pendingGroupId goes back to -1.
            if (!started) {
                finishGroupHint(false)
                return
            }
            if (AdConfig.canShowAd(
                    this@PaintingTaskActivity,
                    "continue",
                    TaskFinishedWithRecommendListActivity.continueAdLocations
                )
            ) {
                AdConfig.showAdWithCallback(
                    this@PaintingTaskActivity,
                    "continue",
                    TaskFinishedWithRecommendListActivity.continueAdLocations,
                    null
                )
                Analytics.logAdEvent("unlockcolor")
            }
            finishGroupHint(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!started) {
                finishGroupHint(false)
                return
            }
            if (AdConfig.canShowAd(
                    this@PaintingTaskActivity,
                    "continue",
                    TaskFinishedWithRecommendListActivity.continueAdLocations
                )
            ) {
                AdConfig.showAdWithCallback(
                    this@PaintingTaskActivity,
                    "continue",
                    TaskFinishedWithRecommendListActivity.continueAdLocations,
                    null
                )
                Analytics.logAdEvent("unlockcolor")
                finishGroupHint(true)
            }
        }
    }

    val dismissTaskRunnable = DispatchRunnable2(this, 12)

    val taskViewTouch = lazy { TaskViewTouch(this) }
    val taskViewState = lazy { CanvasScaleListener(this) }
    val taskViewTouchListener = TaskViewTouch(this)
    val storageObserver = AdStatusListener(this)
    /**
     * Callback from the settings dialog. A changed animation setting recomputes animEffectEnabled
     * from the "prefAnimEffectThumbnail" preference, defaulting to the remote paintAnimEffect
     * value and always false on low-memory devices, then syncs settings. The orientation is
     * requested only when it differs from currentOrientation, so an unchanged choice does not
     * request it again.
     */
    val settingsListener = object : PaintingSettingsDialog.Callback {
        override fun onSettingsChanged(orientation: Int, animChanged: Boolean) {
            if (animChanged) {
                val paintAnimEffect: Boolean = AppConfig.paintAnimEffect
                val sharedPreferences = applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                animEffectEnabled = sharedPreferences.getBoolean("prefAnimEffectThumbnail", paintAnimEffect) &&
                        !PaintingApplication.lowMemoryDevice
                FeatureInstaller.syncData(this@PaintingTaskActivity, "type_settings")
            }
            if (orientation != currentOrientation) {
                currentOrientation = orientation
                requestedOrientation = orientation
            }
        }
    }

    /**
     * Registered on the preferences from PrefsUtils.getPrefs in onCreate.
     */
    val prefsObserver = ActivityPrefListener(this)

    /**
     * Seven-second wait for a hint ad, checking about every 700 ms (ten ticks). As soon as the ad
     * can be shown, the 15 s double-hints countdown restarts, the guide is attached and shown, and
     * pendingHintTimer is cleared. onFinish makes one last check. onStart starts it while
     * pendingHintTimer is set, and onStop cancels it.
     */
    val hintGuideCountDown = object : CountDownTimer(7000L, 700L) {
        override fun onFinish() {
            if (!started) {
                cancel()
                return
            }
            if (isHintAdReady()) {
                doubleHintsCountDown.cancel()
                doubleHintsCountDown.start()
                hintHelper.attach(this@PaintingTaskActivity)
                hintHelper.show()
                pendingHintTimer = false
            }
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!started) {
                cancel()
                return
            }
            if (isHintAdReady()) {
                doubleHintsCountDown.cancel()
                doubleHintsCountDown.start()
                hintHelper.attach(this@PaintingTaskActivity)
                hintHelper.show()
                pendingHintTimer = false
                cancel()
            }
        }
    }

    /**
     * Reacts when the task activates a locked group. The selection is cleared first. If the
     * "continue" ad can be shown now, it is shown and the group is unlocked, activated and
     * selected at once. If not, the adapter is locked, the ad is loaded and groupHintCountDown
     * waits up to 5 s for it. An unlocked group triggers nothing here.
     */
    val activatedGroupListener = object : PaintingTask.OnActivatedGroupChangedListener {
        override fun onActivatedGroupChanged(groupId: Int, locked: Boolean) {
            if (locked) {
                paintingTask?.activatedGroup = -1
                with(groupIdAdapter) {
                    if (selectedGroup != -1) {
                        selectedGroup = -1
                        notifyDataSetChanged()
                    }
                }
                val continueAdLocations = TaskFinishedWithRecommendListActivity.continueAdLocations
                if (AdConfig.canShowAd(this@PaintingTaskActivity, "continue", continueAdLocations)) {
                    AdConfig.showAdWithCallback(this@PaintingTaskActivity, "continue", continueAdLocations, null)
                    Analytics.logAdEvent("unlockcolor")
                    paintingTask?.isNeedLockColor = false
                    submitGroupList()
                    paintingTask?.activatedGroup = groupId
                    with(groupIdAdapter) {
                        if (selectedGroup != groupId) {
                            selectedGroup = groupId
                            notifyDataSetChanged()
                        }
                    }
                    with(groupIdAdapter) {
                        this.locked = false
                        notifyDataSetChanged()
                    }
                    taskView.invalidate()
                } else {
                    with(groupIdAdapter) {
                        this.locked = true
                        notifyDataSetChanged()
                    }
                    AdConfig.loadAd(this@PaintingTaskActivity, "continue", continueAdLocations, false)
                    pendingGroupId = groupId
                    groupHintCountDown.start()
                }
            }
        }
    }

    /**
     * Cache for getTaskType; -1 means not looked up yet or no brief found.
     */
    var taskType = -1
    /**
     * Orientation last requested; onCreate seeds it from requestedOrientation and the settings
     * callback updates it.
     */
    var currentOrientation = 1
    val deferredTask = DeferredAction(this, 12)

    override fun isPageResumed() = foreground

    /**
     * If the loading animation cannot be hidden yet, the hide is stored in hideLoadingListener to
     * run later. A second call before then replaces that listener rather than adding another.
     */
    override fun hideLoading() {
        if (loadingAnimation.canHideLoading) {
            loadingView.visibility = View.GONE
            loadingAnimation.stopAnimation()
        } else {
            loadingAnimation.hideLoadingListener = {
                loadingView.visibility = View.GONE
                loadingAnimation.stopAnimation()
            }
        }
    }

    /**
     * Returns early when the loading view is already visible or has been shown before, so repeated
     * calls do not restart the animation.
     */
    override fun showLoading() {
        if (isLoadingShowing() || loadingShowCount > 0) {
            return
        }

        loadingView.visibility = View.VISIBLE
        loadingAnimation.attach(this)
        loadingAnimation.startAnimation(this)
        loadingShowCount++
    }

    /**
     * Exit ad rule: it is considered only when at least 5 s have passed since construction, the
     * task has loaded and is not Done, and AdEvents allows "ad_exit_detail". Leaving after 3 s, or
     * after finishing the picture, shows nothing. On a Max source the show is counted as done
     * without a result, and the event is logged only for a shown ad. super.finish runs in every
     * case.
     */
    override fun finish() {
        if (System.currentTimeMillis() - startTime >= 5000L) {
            val task = paintingTask
            if (task != null && task.executeStatus != ExecuteStatus.Done) {
                if (AdEvents.shouldShow(this, "ad_exit_detail", true)) {
                    var adShown = true
                    if (AdConfig.isMaxSource("back")) {
                        AdManager.showAd("back")
                    } else {
                        adShown = AdConfig.showAd(this, "back", exitAdLocations, null)
                    }
                    if (adShown) {
                        AdEvents.logEvent("ad_exit_detail")
                    }
                }
            }
        }

        super.finish()
    }

    /**
     * Adds the task id to the "prefTaskIdSetShownEnterAd" string set only when ads are enabled and
     * the id is not already stored. The sync runs only when the set actually grows, so repeated
     * calls for the same id write nothing.
     */
    fun markEnterAdShown(taskId: String) {
        if (AdFlags.adsEnabled) {
            val key = "prefTaskIdSetShownEnterAd"
            val taskIds = PrefsUtils.getStringSet(this, key)
            if (!taskIds.contains(taskId)) {
                taskIds.add(taskId)
                PrefsUtils.putStringSet(this, key, taskIds)
                FeatureInstaller.syncData(this, "type_shared_preference")
            }
        }
    }

    /**
     * Bounces the store icon up by the dimension distance and back. repeatCount 2 plays it three
     * times at 333 ms each, roughly 1 s after a 100 ms delay. onResume calls it once the task has
     * loaded.
     */
    fun animateIabIcon() {
        if (iabAnimated) {
            return
        }

        iabAnimated = true
        val distance = resources.getDimension(com.coloring.book.festival.paint.by.numbers.R.dimen.iab_store_icon_animation_distance)
        val animator = ObjectAnimator.ofFloat(iabView, "translationY", 0f, -distance, 0f).apply {
            repeatCount = 2
            duration = 333
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = 100
        }
        animator.start()
    }

    /**
     * Looks up the brief's task type on first use and caches it. When no brief is found the cache
     * stays -1, so the next call looks it up again. Only 0 and 1 pass through; -1, 2 or any other
     * value is returned as 0.
     */
    fun getTaskType(cardId: String): Int {
        if (taskType == -1) {
            taskType = BadgeRepository.getBrief(cardId)?.taskType ?: -1
        }
        val type = taskType
        return if (type != 0 && type != 1) 0 else type
    }

    /**
     * Also removes delayedHintRunnable, so any caller that dismisses the dialog cancels a pending
     * delayed hint too.
     */
    fun dismissDialog() {
        dialogFragment?.dismissAllowingStateLoss()
        dialogFragment = null

        handler.removeCallbacks(delayedHintRunnable)
    }

    /**
     * The bar's max is the section count, so the bar counts sections while the text shows a
     * percent: 30 of 120 sections gives 25. With double hints on in config and in the
     * "prefShowDoubleHints" preference, the gift is hidden at or above the remote threshold. Below
     * it, a hidden gift is scheduled to appear through GiftIconRunnable, unless hints are
     * unlocked, in which case it stays hidden. Each path ends in updateProgress. A zero section
     * count gives progress 0 instead of dividing by zero.
     */
    fun initProgress() {
        paintingTask?.let {
            progressBar.max = it.sectionCount
            progressBar.visibility = View.VISIBLE
            val progress = if (it.sectionCount > 0) it.executedSectionCount * 100 / it.sectionCount else 0
            val doubleHints: Boolean = AppConfig.doubleHints
            if (doubleHints && applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                    .getBoolean("prefShowDoubleHints", true)
            ) {
                val config = FirebaseRemoteConfigManager.getInstance().getDoubleHintsProgress()
                if (progress >= config) {
                    ivGift.visibility = View.GONE
                    updateProgress()
                    return
                } else if (!hintsUnlocked) {
                    if (ivGift.visibility == View.GONE) {
                        progressBar.post(GiftIconRunnable(this, config))
                        Analytics.logEvent("DoubleHints_Gift_onCreate")
                    }

                    updateProgress()
                    return
                } else {
                    ivGift.visibility = View.GONE
                    updateProgress()
                    return
                }
            }
            ivGift.visibility = View.GONE
        }

        updateProgress()
    }

    fun isLoadingShowing(): Boolean {
        val visible = loadingView.visibility == View.VISIBLE
        return visible
    }

    /**
     * True when the "hint" placement has an ad that can be shown now; the hint timers poll it.
     */
    fun isHintAdReady(): Boolean {
        return AdConfig.canShowAd(this, "hint", hintAdLocations)
    }

    /**
     * With a journey stage in the intent, the finish screen gets an explicit intent carrying only
     * the id, type, source, no transition and the stage. Otherwise createIntent receives the theme
     * and module extras, each "" when missing.
     */
    fun startFinishedActivity(cardId: String, type: Int) {
        val devKey = intent.getStringExtra(EXTRA_DEV_KEY) ?: ""
        val devName = intent.getStringExtra(EXTRA_DEV_NAME) ?: ""
        val devBrief = intent.getStringExtra(EXTRA_DEV_BRIEF) ?: ""
        val devPreview = intent.getStringExtra(EXTRA_DEV_PREVIEW) ?: ""
        val moduleId = intent.getStringExtra(EXTRA_MODULE_ID) ?: ""
        val journeyStage = intent.getIntExtra(EXTRA_JOURNEY_STAGE, 0)
        if (journeyStage != 0) {
            val source = from
            val intent = Intent(this, TaskFinishedWithRecommendListActivity::class.java).apply {
                putExtra("extra_id", cardId)
                putExtra("extra_type", type)
                putExtra("from", source)
                putExtra("extra_transition", false)
                putExtra("extra_journey_stage", journeyStage)
            }
            startActivitySafely(this, intent)
        } else {
            val source = from
            startActivitySafely(
                this,
                TaskFinishedWithRecommendListActivity.createIntent(
                    this, cardId, source, type, devKey, devName, devBrief, devPreview, moduleId
                )
            )
        }
    }

    fun addHints(count: Int) {
        hintRewardViewModel.addHints(count)
    }

    /**
     * Opens the finish screen of the picture just completed and leaves (the exit the completion set pending): the
     * finish screen's continue, close and back lead on from there.
     */
    fun openTask(task: PaintingTask, taskId: String) {
        startFinishedActivity(taskId, getTaskType(task.id))
        finish()
    }

    /**
     * Only a result for REQUEST_CODE_TASK_FINISH with RESULT_OK counts. The "make_reward" flag
     * wins over a merchandise parcel. The hint count is HintRewardHelper.rewardCount in the first
     * case and the merchandise count in the second, and it is posted to the handler so it runs
     * after the current message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TASK_FINISH && resultCode == Activity.RESULT_OK) {
            val rewardHintMade = data?.getBooleanExtra("make_reward", false) ?: false
            val rewardMerchandise = data?.getParcelableExtra<Merchandise>("merchandise_info")
            if (rewardHintMade) {
                makeRewardReceived = true
                handler.post(HintRewardRunnable(HintRewardHelper.rewardCount, this))
            } else if (null != rewardMerchandise) {
                makeRewardReceived = true
                handler.post(HintRewardRunnable(rewardMerchandise.count, this))
            }
        }
    }

    /**
     * Back handling in order: ignored while an exit is running; no task or zero sections falls
     * back to the default; a back within 30 s is logged; then the percent decides. 60 of 120
     * sections is 50 and opens the non-cancelable confirm dialog showing "50%", while 59 of 120 is
     * 49 and exits directly. The zero-section check comes first because it guards the division.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (finishing) {
            return
        }

        val task = paintingTask
        if (task == null || task.sectionCount == 0) {
            super.onBackPressed()
            return
        }

        if (System.currentTimeMillis() - startTime <= 30 * 1000) {
            val bundle = Bundle()
            bundle.putString("cardName", task.id)
            Analytics.logEvent(bundle, "PaintingTaskActivity_30sBack_onClick")
        }

        // Integer division rounds down, so 119 of 240 sections gives 49 and skips the dialog.
        val progress = task.executedSectionCount * 100 / task.sectionCount
        if (progress >= 50) {
            supportFragmentManager.let {
                val exitAlertDialogFragment = ExitConfirmDialog().also { dialog ->
                    dialog.isCancelable = false

                    val args = Bundle().apply {
                        putString("percentage", "$progress%")
                    }
                    dialog.arguments = args
                    dialog.listener = object : ExitConfirmDialog.Listener {
                        override fun onConfirm() {
                            exitTask()
                        }
                    }
                }
                exitAlertDialogFragment.show(it, "exit_detail_confirm")
            }
        } else {
            exitTask()
        }
    }

    /**
     * Binds the views, creates the view models and observers, preloads ads and logs the entry
     * events. setContentView must come before any findViewById, and loadingView must be found
     * before showLoading is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Animation effects start off on low-memory devices; the settings callback can change this
        // later.
        animEffectEnabled = !PaintingApplication.lowMemoryDevice
        currentOrientation = requestedOrientation

        val configManager = FirebaseRemoteConfigManager.getInstance(applicationContext)
        // auto_save falls back to the manager's own default when the remote value is missing.
        autoSaveOn = configManager.getBoolean("auto_save", configManager.defaultValues["auto_save"] as Boolean)

        val id = intent.getStringExtra(EXTRA_ID)

        setContentView(com.coloring.book.festival.paint.by.numbers.R.layout.activity_painting_task)
        clAll = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.all)

        if (id != null) {
            if (EventTaskRegistry.containsTask(id, "MovieEvent")) {
                Analytics.logEvent(
                    BundleUtils.bundleOf("cardName", id),
                    "FilmEventPaintingTaskActivity_onCreate"
                )
            }
        }

        val lvAnim = findViewById<LottieAnimationView>(com.coloring.book.festival.paint.by.numbers.R.id.lv_on_sale)
        val startCalendar = Calendar.getInstance().apply {
            set(2021, 11, 1, 0, 0, 0)
        }
        val endCalendar = Calendar.getInstance().apply {
            set(2022, 0, 6, 0, 0, 0)
        }
        val curDate = Date()

        // the sale animation is only shown between the start and the end date
        lvAnim.visibility = if (!curDate.before(endCalendar.time) || !startCalendar.time.before(curDate)) View.GONE else View.VISIBLE

        findViewById<AppCompatImageView>(com.coloring.book.festival.paint.by.numbers.R.id.iv_navigation)
            .setOnClickListener(ClickHandler5(this, 9))
        ivSave = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_save)
        tvProgress = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.tv_progress)
        progressBar = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.progressbar)
        ivSettings = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_settings)
        iabView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iab_btn_top)
        val disableIAB: Boolean = AppConfig.disableIAB
        if (disableIAB) {
            iabView.visibility = View.GONE
        }

        hintView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.hint_btn)
        taskView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.task_view)
        // Reading .value creates each lazy listener on first access and hands the same instance to
        // the task view.
        taskView.setTaskViewTouchListener(taskViewTouch.value)
        taskView.setTaskViewStateChangedListener(taskViewState.value)
        ivTouchAnimation = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_touch_animation)
        ivSectionReveal = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_section_reveal)
        ivResetScale = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_reset_scale)
        ivResetScale.setOnClickListener(ActionClickListener2(this, 8))
        rvGroupIdList = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.group_id_list)
        // The id is looked up by resource name at runtime and only on devices not flagged
        // low-memory.
        if (!PaintingApplication.lowMemoryDevice) {
            val animViewId = resources.getIdentifier("color_done_animation_view", "id", packageName)
            colorDoneAnimationView = findViewById(animViewId)
        }

        groupIdAdapter = GroupIdAdapter(this)
        rvGroupIdList.adapter = groupIdAdapter
        groupIdAdapter.onGroupClick = GroupClickListener(this)

        // The group list runs vertically in landscape and horizontally in portrait.
        groupIdLayoutManager = object : LinearLayoutManager(this) {}.apply {
            orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayoutManager.VERTICAL
            } else {
                LinearLayoutManager.HORIZONTAL
            }
        }
        rvGroupIdList.layoutManager = groupIdLayoutManager

        loadingView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.loading)

        // The loading view is shown first, then filled below with the preloaded item's image,
        // background and designer name.
        showLoading()
        val item = PaintingApplication.preloadItem
        with(loadingAnimation) {
            // Wallpaper items size the loading image to the full screen, converting the screen
            // size from dp to pixels.
            if (item.isWallpaper) {
                val ivLoadingImage = ivLoadingImage
                if (ivLoadingImage != null) {
                    val loadingLayoutParams = ivLoadingImage.layoutParams
                    if (loadingLayoutParams != null) {
                        val screenDpWH = getScreenSizeDp()
                        ivLoadingImage.layoutParams.width =
                            HapticUtils.dpToPx(screenDpWH[0]).toInt()
                        ivLoadingImage.layoutParams.height =
                            HapticUtils.dpToPx(screenDpWH[1]).toInt()
                    }
                    ivLoadingImage.layoutParams = loadingLayoutParams
                    ivLoadingImage.invalidate()
                }
            }
            loadUri(item)
            backgroundView?.setBackgroundResource(
                if (item.isWallpaper) com.coloring.book.festival.paint.by.numbers.R.drawable.task_list_item_loading_wallpaper
                else com.coloring.book.festival.paint.by.numbers.R.drawable.task_list_item_loading_border
            )

            val designerName = item.designerName
            // The "From …" caption is set only for a non-empty designer name.
            if (designerName != "") {
                tvLoadingImage?.text = "From $designerName"
            }
        }
        hintView.setOnClickListener(HintClickListener(this, 9))
        hintView.setOnLongClickListener(HintLongClickListener(this))

        stubPaintGuide = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.stub_paint_guide)
        stubHintGuide = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.stub_hint_guide)

        val cardEventCountStub = findViewById<ViewStub>(com.coloring.book.festival.paint.by.numbers.R.id.stub_card_event_count)
        // The stub is inflated only when collecting is on; the icon is loaded only while the
        // container's context is still alive.
        if (collectingEnabled) {
            cardEventCountStub.inflate()
            clCardEventItemCountContainer = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.cl_card_event_item_count_container)
            tvCardEventItemCount = clCardEventItemCountContainer.findViewById(com.coloring.book.festival.paint.by.numbers.R.id.tv_item_count)
            val topPropsIcon = CardEventInfo.getActivateEvent()?.topGatherPropsIcon
            if (topPropsIcon != null) {
                val container = clCardEventItemCountContainer
                if (ActivityUtils.isAlive(container.context)) {
                    GlideRequestHelper.prepareRequest(Glide.with(container.context).asDrawable().load(topPropsIcon))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ViewBackgroundTarget(container))
                }
            }
            // The collected count defaults to 0 and is formatted through the multiply_n string.
            val itemCount = CardEventInfo.getActivateEvent()?.cardEventSaveInfo?.itemCount ?: 0
            tvCardEventItemCount.text = getString(
                com.coloring.book.festival.paint.by.numbers.R.string.multiply_n,
                itemCount
            )
        }

        ivGift = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_gift)
        clDoubleHints = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.cl_double_hints)
        clDoubleHints.setOnClickListener(ViewClickRouter(this, 8))

        progressDoubleHints = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.progress_double_hints)
        ivSettings.setOnClickListener(ClickRouter(this, 12))
        Analytics.logEvent("PaintingTaskActivity_Settings_onCreate")

        iabView.setOnClickListener(SwitchClickListener(this, 8))
        tvHintRewardCount = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.tv_hint_reward_count)
        adView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.ad_view)
        lifecycle.addObserver(adView)
        rewardNotifyView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.reward_notify)
        stubPlayMusic = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.stub_play_music)
        storyProgressBar = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.story_progress_bar)

        val cardId = intent.getStringExtra(EXTRA_ID) ?: "Null"
        if (TextUtils.isEmpty(cardId)) {
            finish()
        } else {
            // Both view models are created only on this branch; the task and load-state observers
            // receive the card id and drive the rest of the screen.
            paintingViewModel = ViewModelProviders.of(this, PaintingTaskViewModelFactory(application, cardId))
                .get(PaintingTaskViewModel::class.java)
            paintingViewModel.getPaintingTask().observe(this, TaskObserver(1, this, cardId))
            paintingViewModel.getLoadState().observe(this, TaskStateObserver(this, 3))
            hintRewardViewModel = ViewModelProviders.of(this, BadgeInfoViewModelFactory(application, 1))
                .get(HintRewardViewModel::class.java)
            hintRewardViewModel.rewardCount.observe(this, HintRewardCountObserver(this, 4))
            hintRewardViewModel.rewardState.observe(this, HintRewardStateObserver(this, 3))
        }

        // Sets the hint label right away so it shows a count or the ad text before the reward
        // count arrives.
        updateHintRewardCount()

        // The badge view model is observed only when badge events are on and the intent carries an
        // id.
        if (AppConfig.enableBadgeEvent) {
            val badgeCardId = intent.getStringExtra(EXTRA_ID)
            if (badgeCardId != null) {
                val viewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(application, 0))
                    .get(BadgeInfoViewModel::class.java)
                viewModel.getBadgeInfo().observe(this, BadgeInfoObserver(this, badgeCardId))
            }
        }

        // Without deferred loading, the hint and continue ads are preloaded here. With it, they
        // are loaded on demand in updateHintRewardCount, activatedGroupListener and
        // submitGroupList.
        if (!AdLoadPolicy.deferLoading) {
            AdConfig.loadAd(
                this,
                "hint",
                hintAdLocations,
                true
            )
            AdConfig.loadAd(
                this,
                "continue",
                TaskFinishedWithRecommendListActivity.continueAdLocations,
                false
            )
        }

        handler.postDelayed(bannerRunnable, 5000L)
        // The half-progress ad used by exitTask is preloaded only when its event may be shown,
        // through AdManager on a Max source and through AdConfig otherwise.
        if (AdEvents.shouldShow(this, "ad_half_progress", false)) {
            if (AdConfig.isMaxSource("half_progress")) {
                AdManager.loadAd(this, "half_progress")
            } else {
                AdConfig.loadAd(this, "half_progress", halfProgressAdLocations, false)
            }
        }

        // Added while holding the list's lock; onDestroy removes it again.
        synchronized(AppConfig.listeners) {
            AppConfig.listeners.add(storageObserver)
        }

        // A missing id becomes "Null" here, so the analytics and type lookups below still get a
        // string.
        val taskId = intent.getStringExtra(EXTRA_ID) ?: FROM_DEFAULT
        from = intent.getStringExtra(FROM) ?: FROM_DEFAULT
        // Logs the entry event each time the category emits while this activity is active, adding
        // the category only when it has a name.
        Analytics.getTaskCategory(taskId).observe(this, Observer { category: TaskCategory? ->
            val categoryName = category?.name
            val bundle = Bundle()
            if (categoryName != null) {
                bundle.putString("category", categoryName)
            }
            bundle.putString("cardName", "${taskId}_${Analytics.userType}")
            bundle.putString("from", from)
            Analytics.logEvent(bundle, "PaintingTaskActivity_onCreate")
        })

        // Type 1 counts as a wallpaper and logs two extra events.
        if (getTaskType(taskId) == 1) {
            val clickBundle = BundleUtils.bundleOf("cardName", taskId)
            clickBundle.putString("from", from)
            Analytics.logEvent(clickBundle, "Wallpaper_Image_onClick")
            val createBundle = Bundle()
            createBundle.putString("cardName", taskId)
            Analytics.logEvent(createBundle, "Wallpaper_PaintingTaskActivity_onCreate")
        }

        // The first match on the source names the entry event; no match leads to the story,
        // late-event and card, puzzle and badge checks below.
        val eventName = when (from) {
            "voting" -> "VoteEvent_PaintingTask_onCreate"
            "spd" -> "StPatrickEvent_PaintingTask_onCreate"
            "easter" -> "EasterEvent_PaintingTask_onCreate"
            "constellations" -> "GachaEvent_PaintingTask_onCreate"
            "mothers_day" -> "MothersdayEvent_PaintingTask_onCreate"
            "badge_quest" -> "CollectionCategory_PaintingTask_onCreate"
            "story_category" -> "StoryCategory_PaintingTask_onCreate"
            "story_event" -> "StoryPage_PaintingTask_onCreate"
            "ChuckyStory" -> "ChuckyStory_PaintingTask_onCreate"
            else -> null
        }

        if (null != eventName) {
            Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId), eventName)
        } else if (CommonStoryEventInfo.commonStoryEventInfo.getRewardCountByTaskId(taskId) > 0) {
            val bundle = BundleUtils.bundleOf("cardName", taskId)
            bundle.putString("type", if (StoryEventState.guideMode) "guide" else "default")
            Analytics.logEvent(bundle, "StoryEvent_PaintingTask_onCreate")
        } else {
            // these sources are only checked when the task is not part of a story event
            val lateEventName = when (from) {
                "movie_event" -> "FilmEvent_PaintingTask_onCreate"
                "swim_event" -> "BikiniEvent_PaintingTask_onCreate"
                "furious_racing" -> "RacingEvent_PaintingTask_onCreate"
                "princess_event" -> "PrincessEvent_PaintingTask_onCreate"
                "scratch_card_event" -> "HalloweenScratch_PaintingTask_onCreate"
                else -> null
            }
            if (null != lateEventName) {
                Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId), lateEventName)
            } else if (from == "card_event") {
                // One event is logged for each card event listing the task, so a task in two
                // events logs twice; puzzle events count only when they come from the server.
                for (eventInfo in CardEventInfo.getCardInfoMap().values) {
                    if (eventInfo.resList.map { it.id }.contains(taskId)) {
                        val bundle = BundleUtils.bundleOf("cardName", taskId)
                        bundle.putString("eventKey", eventInfo.id ?: "")
                        Analytics.logEvent(bundle, "CardEvent_PaintingTask_onCreate")
                    }
                }
            } else if (from == "puzzle_event") {
                for (puzzleEventInfo in PuzzleEventInfo.getPuzzleInfoMap().values) {
                    if (puzzleEventInfo.isFromServer) {
                        if (puzzleEventInfo.resList.map { it.id }.contains(taskId)) {
                            val bundle = BundleUtils.bundleOf("cardName", taskId)
                            bundle.putString("eventKey", puzzleEventInfo.id ?: "")
                            Analytics.logEvent(bundle, "PuzzleEvent_PaintingTask_onCreate")
                        }
                    }
                }
            } else if (from == "badge_event") {
                for (eventInfo in BadgeEventInfo.getBadgeInfoMap().values) {
                    if (eventInfo.resList.map { it.id }.contains(taskId)) {
                        val bundle = BundleUtils.bundleOf("cardName", taskId)
                        bundle.putString("eventKey", eventInfo.id ?: "")
                        Analytics.logEvent(bundle, "BadgeEvent_PaintingTask_onCreate")
                    }
                }
            }
        }

        // The brief loads on the io scheduler and is delivered on the main thread; onSubscribe
        // keeps the disposable for onDestroy.
        val briefSingle = CallableSingle(TaskBriefLoader(taskId)).subscribeOn(SchedulerProvider.io)
        ObserveOnSingle(briefSingle, MainThreadScheduler.get())
            .subscribe(object : SingleObserver<PaintingTaskBrief> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onError(e: Throwable) {
                    val exception = RuntimeException("PaintingTaskActivity, task is null: $taskId")
                    val manager = FirebaseRemoteConfigManager.getInstance()
                    val ratio = manager.getLong(
                        manager.defaultValues["non_fatal_report_ratio"] as Long,
                        "non_fatal_report_ratio"
                    )
                    // Sampled reporting: a ratio of zero or below counts as 100, which reports
                    // every time. With ratio 30, a draw of 29 reports and a draw of 30 does not.
                    if ((if (ratio <= 0L) 100L else ratio).toInt() > RandomUtils.instance.nextInt(0, 100)) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }

                override fun onSuccess(task: PaintingTaskBrief) {
                    showGray = task.showGray

                    musicName = task.music
                    // The music button stub is inflated only when there is music and the device is
                    // not low-memory; a ViewStub can be inflated once.
                    if (!musicName.isNullOrBlank()) {
                        if (!PaintingApplication.lowMemoryDevice) {
                            val inflated = stubPlayMusic.inflate()
                            playMusicButton = inflated as? PlayMusicButtonView
                            playMusicButton?.visibility = View.VISIBLE

                            playMusicButton?.setButtonOnClickListener(MusicButtonClickListener(this@PaintingTaskActivity, 10))
                        }
                    }

                    // Autoplay follows "prefPlayPaintingMusic", default true. When it is off the
                    // button, if present, shows the paused icon without a spinner.
                    if (!task.music.isNullOrBlank()) {
                        if (applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                                .getBoolean("prefPlayPaintingMusic", true)
                        ) {
                            playMusic()
                        } else {
                            playMusicButton?.run {
                                iconView.setImageResource(com.coloring.book.festival.paint.by.numbers.R.drawable.ic_music_suspend)
                                progressView.visibility = View.GONE
                            }
                        }
                    }
                }
            })

        // The paint guide flag is written and synced only the first time the screen opens.
        if (!PrefsUtils.getBoolean(this, "prefStartPaintGuideShown", false)) {
            PrefsUtils.putBoolean(this, "prefStartPaintGuideShown", true)
            FeatureInstaller.syncData(this, "type_shared_preference")
        }

        PrefsUtils.getPrefs(this).registerOnSharedPreferenceChangeListener(prefsObserver)

        // The journey event is logged only when a non-zero stage maps to a known theme.
        val journeyStage = intent.getIntExtra(EXTRA_JOURNEY_STAGE, 0)
        if (journeyStage != 0) {
            val currentTheme = JourneyStage.findByStage(journeyStage)
            if (currentTheme != null) {
                val bundle = Bundle()
                bundle.putString(EXTRA_DEV_NAME, currentTheme.themeName)
                bundle.putString("cardName", taskId)
                Analytics.logEvent(bundle, "HalloweenJourney_PaintingTask_onCreate")
            }
        }
    }

    /**
     * Teardown order: the storage listener is removed, interstitialAd is recycled only when no
     * save is running because the save still holds it, then the task view is recycled, every timer
     * and callback is stopped, the duration is reported, and the preference listener, brief
     * subscription and music player are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppConfig.listeners.remove(storageObserver)
        if (!saving) {
            interstitialAd?.recycle()
        }
        interstitialAd = null
        taskView.recycle()
        doubleHintsCountDown.cancel()
        hintAnimation.handler.removeCallbacks(hintAnimation.runnable)
        hintAnimation.stopped = true
        pendingTimer?.cancel()
        groupHintCountDown.cancel()
        durationTracker?.let {
            // A tracker still running is stopped first so the current stretch counts. The duration
            // is then sent in whole seconds: 95 400 ms reports 95.
            val cardId = intent.getStringExtra(EXTRA_ID)
            cardId?.let { id ->
                if (it.state == "start") {
                    it.state = "stop"
                    it.duration = System.currentTimeMillis() - it.startTime + it.duration
                }
                val event = "PaintingTaskActivity_Duration"
                val durationSeconds = it.duration / 1000
                val done = oneTimeDone
                val bundle = Bundle()
                bundle.putString("cardName", id)
                bundle.putLong("duration", durationSeconds)
                bundle.putString("oneTimeDone", done.toString())
                Analytics.logEvent(bundle, event)
                // When Adjust is enabled the same values go to Adjust as string callback
                // parameters.
                if (Analytics.isAdjustEnabled()) {
                    val params = BundleUtils.bundleOf("cardName", id)
                    params.putString("duration", durationSeconds.toString())
                    params.putString("oneTimeDone", done.toString())
                    val adjustEvent = AdjustEvent(event)
                    for (key in params.keySet()) {
                        adjustEvent.addCallbackParameter(key, params.getString(key))
                    }
                    Adjust.trackEvent(adjustEvent)
                }
                // The tracker is reset so a later report starts from zero.
                it.state = "none"
                it.duration = 0L
                it.startTime = 0L
            }
        }

        applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(prefsObserver)
        disposable?.dispose()
        musicPlayer?.release()
    }

    /**
     * Folds the running stretch into the duration: 30 s already counted plus 12 s since startTime
     * gives 42 s.
     */
    override fun onPause() {
        super.onPause()
        foreground = false
        val tracker = durationTracker
        if (tracker != null && tracker.state == "start") {
            tracker.state = "stop"
            tracker.duration = System.currentTimeMillis() - tracker.startTime + tracker.duration
        }
        musicPlayer?.pause()
    }

    /**
     * The immersive fullscreen flags are applied again on every resume, the store icon bounces
     * once the task has loaded, and tracking restarts.
     */
    override fun onResume() {
        super.onResume()
        foreground = true
        val flags = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = flags
        if (paintingTask != null) {
            animateIabIcon()
        }
        durationTracker?.start()
        musicPlayer?.resume()
    }

    override fun onStart() {
        super.onStart()
        started = true
        // dismissDialog removes delayedHintRunnable, so it has to run before the post below; in
        // the other order the new post would be cancelled.
        dismissDialog()

        handler.postDelayed(delayedHintRunnable, DELAYED_HINT_DELAY)
        // Restarts the hint-ad wait that an earlier onStop cancelled while the panel was still
        // pending.
        if (pendingHintTimer) {
            hintGuideCountDown.start()
        }
    }

    override fun onStop() {
        super.onStop()
        started = false
        // Saves only when the task changed, or a save was forced, and no exit is under way.
        // Nothing is written for an untouched picture with zero painted sections, but the enter ad
        // is still marked for the task.
        val needSave = if (!skipAdOnStop) interstitialAd?.changed ?: false else true
        if (needSave && !exiting) {
            paintingTask?.let {
                if (it.executedSectionCount > 0) {
                    saveProgress(this, false)
                }
                markEnterAdShown(it.id)
            }
        }

        skipAdOnStop = false

        // Pending runnables and the hint wait are stopped while hidden; pendingHintTimer is left
        // set so onStart can restart the wait.
        dismissDialog()
        handler.removeCallbacks(delayedHintRunnable)
        handler.removeCallbacks(bannerRunnable)
        handler.removeCallbacks(dismissTaskRunnable)

        hintGuideCountDown.cancel()
        musicPlayer?.pause()
    }

    /**
     * The listener maps player states to the button: loading shows the play icon with the spinner;
     * play and resume show the play icon; pause and stop show the paused icon. On low-memory
     * devices no player is created, but the music event is still logged.
     */
    fun playMusic() {
        val listener = object : MusicPlayer.Listener {
            override fun onLoading() {
                playMusicButton?.run {
                    iconView.setImageResource(com.coloring.book.festival.paint.by.numbers.R.drawable.ic_music_play)
                    progressView.visibility = View.VISIBLE
                }
            }

            override fun onPause() {
                playMusicButton?.run {
                    iconView.setImageResource(com.coloring.book.festival.paint.by.numbers.R.drawable.ic_music_suspend)
                    progressView.visibility = View.GONE
                }
            }

            override fun onPlay() {
                playMusicButton?.run {
                    iconView.setImageResource(com.coloring.book.festival.paint.by.numbers.R.drawable.ic_music_play)
                    progressView.visibility = View.GONE
                }
            }

            override fun onResume() {
                playMusicButton?.run {
                    iconView.setImageResource(com.coloring.book.festival.paint.by.numbers.R.drawable.ic_music_play)
                    progressView.visibility = View.GONE
                }
            }

            override fun onStop() {
                playMusicButton?.run {
                    iconView.setImageResource(com.coloring.book.festival.paint.by.numbers.R.drawable.ic_music_suspend)
                    progressView.visibility = View.GONE
                }
            }
        }
        musicPlayer = if (PaintingApplication.lowMemoryDevice) null else MusicPlayer(this, musicName, listener)
        musicPlayer?.start()

        val cardId1 = intent.getStringExtra(EXTRA_ID)
        Analytics.logEvent(BundleUtils.bundleOf("cardName", cardId1), "PaintingTaskActivity_Music_onCreate")
    }

    /**
     * Starts an exit: the loading view is shown and the exit flags are set. From 50% upward a
     * half-progress ad may be shown first, with window animations turned off when it is. The task
     * is then saved with finishCallback when it changed and has painted sections; otherwise the
     * activity finishes at once. The percent division needs a non-zero section count, which
     * onBackPressed checks before calling.
     */
    fun exitTask() {
        val task = paintingTask
        if (task != null) {
            showLoading()
            exiting = true
            finishing = true

            val finishCallback = object : BadgeRepository.SaveCallback {
                override fun onSaved(shouldShowAd: Boolean) {
                    saving = false
                    hideLoading()
                    if (foreground) {
                        // Calls the base back handling directly, bypassing this class's override
                        // whose finishing guard would otherwise swallow it.
                        super@PaintingTaskActivity.onBackPressed()
                    } else {
                        finish()
                    }
                }
            }

            if (task.executedSectionCount * 100 / task.sectionCount >= 50) {
                if (AdEvents.shouldShow(this, "ad_half_progress", true)) {
                    // On a Max source the ad counts as shown only when AdManager has one ready; on
                    // other sources AdConfig's show result is used only after any placement
                    // reports ready.
                    val adShown: Boolean = if (AdConfig.isMaxSource("half_progress")) {
                        if (AdManager.isAdReady("half_progress")) {
                            AdManager.showAd("half_progress")
                            true
                        } else {
                            false
                        }
                    } else {
                        if (AdConfig.isAnyAdReady(this, halfProgressAdLocations)) {
                            AdConfig.showAd(this, "half_progress", halfProgressAdLocations, null)
                        } else {
                            false
                        }
                    }
                    if (adShown) {
                        AdEvents.logEvent("ad_half_progress")
                        window.setWindowAnimations(0)
                        Analytics.logAdEvent("exit")
                    }
                }
            }

            // Same save rule as onStop; skipAdOnStop is reset afterwards and the enter ad is
            // marked in both cases.
            val needSave = if (!skipAdOnStop) interstitialAd?.changed ?: false else true
            if (needSave && task.executedSectionCount > 0) {
                saving = true
                paintingViewModel.saveTask(task, interstitialAd, true, finishCallback, true)
            } else {
                finish()
            }
            skipAdOnStop = false
            markEnterAdShown(task.id)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Selects the activated group in the adapter, passes its section and painted counts, and
     * scrolls to its position. An empty group list returns before scrolling, and an id missing
     * from the list (-1) skips the scroll.
     */
    fun updateGroupSelection() {
        paintingTask?.let {
            val activatedGroup = it.activatedGroup
            val pictureCount = it.getGroupSectionCount(activatedGroup)
            val solvedCount = it.getGroupExecutedCount(activatedGroup)

            groupIdAdapter.run {
                if (selectedGroup != activatedGroup) {
                    selectedGroup = activatedGroup
                    notifyDataSetChanged()
                }
            }
            groupIdAdapter.run {
                groupSectionCount = pictureCount
                groupExecutedCount = solvedCount
                notifyDataSetChanged()
            }

            val groupIds = it.groupList
            if (groupIds.isEmpty()) {
                return
            }

            val position = groupIds.indexOfFirst { group -> group.groupId == activatedGroup }

            if (position != -1) {
                rvGroupIdList.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Does nothing while the task is null. With deferred loading and fewer than 3 groups, the
     * finish ad is loaded early when its event may be shown and no ad is ready yet.
     */
    fun submitGroupList() {
        val groups = paintingTask?.groupList ?: return
        groupIdAdapter.run {
            submitList(groups)
        }

        if (AdLoadPolicy.deferLoading && groups.size < 3) {
            if (AdEvents.shouldShow(this, "ad_finish_detail", false)) {
                if (!AdConfig.canShowAd(this, "finish", finishAdLocations)) {
                    AdConfig.loadAd(this, "finish", finishAdLocations, false)
                }
            }
        }
    }

    /**
     * The bar gets the painted section count and the text a percent. A zero section count throws
     * in the division, is reported at the sampled rate and shows 0. Then the gift logic runs, but
     * only while the gift icon is visible.
     */
    fun updateProgress() {
        val task = paintingTask ?: return
        progressBar.progress = task.executedSectionCount
        val progressInfo = IntHolder()
        progressInfo.value = try {
            task.executedSectionCount * 100 / task.sectionCount
        } catch (e: Exception) {
            val exception = RuntimeException("setupProgress id=" + task.id, e)
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(
                manager.defaultValues["non_fatal_report_ratio"] as Long,
                "non_fatal_report_ratio"
            )
            if ((if (ratio <= 0L) 100L else ratio).toInt() > RandomUtils.instance.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
            0
        }

        val threshold = FirebaseRemoteConfigManager.getInstance().getDoubleHintsProgress()
        // Rounds a small non-zero share up: 1 of 150 sections computes 0 and is shown as 1%.
        if (progressInfo.value == 0 && task.executedSectionCount != 0) progressInfo.value = 1
        tvProgress.text = getString(com.coloring.book.festival.paint.by.numbers.R.string.n_percentage, progressInfo.value)
        progressBar.post(ProgressUpdateRunnable(8, this, progressInfo))

        val doubleHints: Boolean = AppConfig.doubleHints
        if (doubleHints && applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                .getBoolean("prefShowDoubleHints", true)
        ) {
            // With a threshold of 60: 62% opens the gift, 45% shakes it (it is within 20 below),
            // and 39% does nothing.
            if (ivGift.visibility == View.VISIBLE) {
                val progress = progressInfo.value.toLong()
                if (progress >= threshold) {
                    // the threshold is reached: open the gift
                    hintAnimation.handler.removeCallbacks(hintAnimation.runnable)
                    hintAnimation.stopped = true
                    ivGift.visibility = View.GONE

                    hintAdHelper.ivGift = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_gift)
                    hintAdHelper.clContainer = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.cl_double_hints_animation)
                    hintAdHelper.clDoubleHints = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.cl_double_hints)
                    hintAdHelper.openGiftView = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.open_gift_lottie_animation)
                    hintAdHelper.lightView = findViewById(resources.getIdentifier("bg_light", "id", packageName))
                    WeakReference(this)
                    hintAdHelper.onOpened = GiftOpenCallback(this)

                    val lightView = hintAdHelper.lightView
                    if (lightView != null) {
                        // The light spins half a turn every 2 s without end while the gift opens.
                        val animation = RotateAnimation(
                            0f, 180f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        animation.duration = 2000L
                        animation.interpolator = LinearInterpolator()
                        animation.repeatCount = Animation.INFINITE
                        lightView.startAnimation(animation)
                    }
                    // Chained animations: the 500 ms show animator's end listener receives the
                    // scale animator, and the scale animator (500 ms delay, 2 s, pulsing down to
                    // 0.84) hands the 500 ms hide animator to its end listener.
                    val showAnimator = ValueAnimator.ofFloat(0f, 1f)
                    val scaleAnimator = ValueAnimator.ofFloat(1f, 0.84f, 1f, 0.84f, 1f)
                    val hideAnimator = ValueAnimator.ofFloat(1f, 0f)
                    hintAdHelper.clContainer.visibility = View.VISIBLE
                    val showStartX = FloatHolder()
                    val showStartY = FloatHolder()
                    val showEndX = FloatHolder()
                    val showEndY = FloatHolder()
                    showAnimator.addUpdateListener(GiftShowUpdateListener(hintAdHelper, showStartX, showStartY, showEndX, showEndY))
                    showAnimator.addListener(GiftShowEndListener(hintAdHelper, scaleAnimator))
                    showAnimator.duration = 500L
                    scaleAnimator.addUpdateListener(GiftAnimatorUpdateListener(hintAdHelper, 1))
                    scaleAnimator.addListener(GiftScaleEndListener(hintAdHelper, hideAnimator))
                    scaleAnimator.startDelay = 500L
                    scaleAnimator.duration = 2000L
                    val hideStartX = FloatHolder()
                    val hideStartY = FloatHolder()
                    val hideEndX = FloatHolder()
                    val hideEndY = FloatHolder()
                    hideAnimator.addUpdateListener(GiftHideUpdateListener(hintAdHelper, hideStartX, hideStartY, hideEndX, hideEndY))
                    hideAnimator.addListener(GiftHideEndListener(hintAdHelper))
                    hideAnimator.duration = 500L
                    showAnimator.start()

                    val giftProgress = FirebaseRemoteConfigManager.getInstance().getDoubleHintsProgress()
                    val bundle = Bundle()
                    bundle.putString("progress", "$giftProgress%")
                    Analytics.logEvent(bundle, "DoubleHints_Icon_onCreate")
                } else if (progress >= threshold - 20) {
                    // close to the threshold: shake the gift icon
                    hintAnimation.ivGift = findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_gift)
                    // Swings 10 units each way; repeatCount 3 plays the 300 ms swing four times.
                    val animator = ValueAnimator.ofFloat(0f, 10f, 0f, -10f, 0f)
                    hintAnimation.animator = animator
                    animator.addUpdateListener(AnimatorUpdateCallback(hintAnimation, 4))
                    hintAnimation.animator.addListener(GiftShakeEndListener(hintAnimation))
                    hintAnimation.animator.interpolator = LinearInterpolator()
                    hintAnimation.animator.repeatCount = 3
                    hintAnimation.animator.duration = 300L
                    hintAnimation.stopped = false
                    hintAnimation.animator.start()
                }
            }

            if (hintsUnlocked) {
                ivGift.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the hint ad with a callback carrying the count; the returned handle is kept so
     * onDestroy can cancel it.
     */
    fun startHintCountdown(count: Int) {
        val callback = HintRewardCallback(count, this)
        pendingTimer = AdConfig.showHintAd(this, null, callback)
    }

    /**
     * With no hints left the label shows the ad text, and under deferred loading a hint ad is
     * loaded if none is ready.
     */
    fun updateHintRewardCount() {
        if (hintsUnlocked) {
            tvHintRewardCount.visibility = View.GONE
        } else {
            val count = hintRewardCount
            if (count > 0) {
                tvHintRewardCount.text = count.toString()
            } else {
                tvHintRewardCount.text = getString(com.coloring.book.festival.paint.by.numbers.R.string.ad)
                if (AdLoadPolicy.deferLoading && !isHintAdReady()) {
                    AdConfig.loadAd(
                        this,
                        "hint",
                        hintAdLocations,
                        true
                    )
                }
            }
        }
    }

    /**
     * Reports each touch before the normal dispatch, which is left unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Extra keys shared by the intent builders and by onCreate and startFinishedActivity, which
     * read them; senders must use the same strings.
     */
    companion object TaskIntents {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_DEV_KEY = "extra_theme_key"
        private const val EXTRA_DEV_NAME = "extra_theme_name"
        private const val EXTRA_DEV_BRIEF = "extra_theme_brief"
        private const val EXTRA_DEV_PREVIEW = "extra_theme_preivew"
        private const val EXTRA_MODULE_ID = "extra_module_key"
        private const val EXTRA_JOURNEY_STAGE = "extra_journey_stage"
        private const val FROM = "from"
        private const val FROM_DEFAULT = "Null"
        /**
         * Delay in ms before delayedHintRunnable runs after each onStart.
         */
        private const val DELAYED_HINT_DELAY = 15000L
        /**
         * Matched in onActivityResult to pick up rewards from the finish screen.
         */
        private const val REQUEST_CODE_TASK_FINISH = 101

        /**
         * Placement lists built once when the class loads and shared by every instance.
         */
        @JvmField
        val hintAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_hint")
        @JvmField
        val exitAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_exit_detail")
        @JvmField
        val finishAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_finish_detail")
        @JvmField
        val halfProgressAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_half_progress")

        /**
         * Saves without finishing the screen: it passes false where exitTask passes true, and
         * reports through a SaveTaskCallback tagged with the source.
         */
        @JvmStatic
        fun saveTaskWithTag(activity: PaintingTaskActivity, task: PaintingTask, source: String) {
            activity.paintingViewModel.saveTask(task, activity.interstitialAd, false, SaveTaskCallback(activity, source), true)
        }

        /**
         * Auto-saves run only when the remote "auto_save" flag is on, and at most once every 30
         * seconds. For example, a save at 10 000 ms blocks any auto-save until 40 000 ms. The
         * timestamp is updated before the save runs, even when that save is only queued. Manual
         * saves, and the save of a finished picture (its finished image), skip both checks.
         */
        @JvmStatic
        fun saveProgress(activity: PaintingTaskActivity, isAutoSave: Boolean) {
            val saveAction = PaintingTaskSaveAction(activity, isAutoSave)
            if (isAutoSave && activity.paintingTask?.executeStatus != ExecuteStatus.Done) {
                if (!activity.autoSaveOn) {
                    return
                }

                val currentTime = System.currentTimeMillis()
                if (currentTime - activity.lastAutoSaveTime < 30 * 1000) {
                    return
                }

                activity.lastAutoSaveTime = currentTime
            }

            if (activity.saving) {
                activity.pendingAfterBackAction = saveAction
            } else {
                activity.pendingAfterBackAction = null
                saveAction.invoke()
            }
        }

        /**
         * Source "journey" plus a non-zero stage, which later sends the finish screen through the
         * journey branch of startFinishedActivity.
         */
        fun newJourneyIntent(context: Context, stage: Int, id: String): Intent {
            val intent = Intent(context, PaintingTaskActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(FROM, "journey")
                putExtra(EXTRA_JOURNEY_STAGE, stage)
            }
            return intent
        }

        /**
         * Null values are stored as given; startFinishedActivity reads missing theme extras back
         * as "".
         */
        fun themeIntent(
            context: Context, id: String?, from: String?, themeKey: String?, themeName: String?,
            themeBrief: String?, themePreview: String?, moduleKey: String?
        ): Intent {
            val intent = Intent(context, PaintingTaskActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(FROM, from)
                putExtra(EXTRA_DEV_KEY, themeKey)
                putExtra(EXTRA_MODULE_ID, moduleKey)
                putExtra(EXTRA_DEV_NAME, themeName)
                putExtra(EXTRA_DEV_BRIEF, themeBrief)
                putExtra(EXTRA_DEV_PREVIEW, themePreview)
            }

            return intent
        }

        /**
         * Fills every theme and module extra with "", so the finish screen gets empty theme data.
         */
        fun simpleIntent(context: Context, id: String?, from: String?): Intent {
            return themeIntent(context, id, from, "", "", "", "", "")
        }

        /**
         * A null intent is ignored; otherwise the intent is passed to the ad click check, then
         * started from the given context.
         */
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
}
