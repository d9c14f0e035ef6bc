/*
 * Runs the screen shown after a picture is finished: a header with the finished artwork, share,
 * download, video and wallpaper actions and daily-quest progress, above a grid of recommended
 * pictures. onCreate reads the intent extras, records finish achievements and event progress, and
 * builds the recycler and its adapter. Most setup happens later, in the adapter's onHeaderCreated
 * callback, which looks up header views, creates the view models and starts ads and observers.
 * RecommendCardCallbacks decides how a tapped card is unlocked before openRecommendTask starts the
 * painting screen. Continue and back both go through onContinue, which may show an ad before
 * finishAndNavigate picks the next screen.
 */
package com.norsalix.art.activity

import com.ixvonix.lib.AdEvents

import com.ixvonix.lib.TaskItem

import com.ixvonix.lib.AdFlags

import com.ixvonix.lib.AdConfig

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.AchievementIds
import com.ixvonix.lib.AchievementReporter
import com.ixvonix.lib.ActionCompletable
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.ToastHelper
import com.norsalix.art.PaintingApplication.AppUtils
import com.ixvonix.lib.BadgeInfoViewModelFactory
import io.reactivex.SingleOnSubscribe
import com.ixvonix.lib.BadgeInfoObserver
import com.ixvonix.lib.BadgeInfoViewModel
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.CallbackDispatcher
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.Zodiac
import com.ixvonix.lib.ConstellationFinishDialog
import com.ixvonix.lib.ActivityUtils
import com.ixvonix.lib.ContinueAdCallback
import com.ixvonix.lib.DailyQuestAnimatorListener
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.DiamondAnimatorListener
import com.ixvonix.lib.TabClickListener2
import com.ixvonix.lib.DiamondCountObserver
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.ixvonix.lib.DownloadAction
import com.ixvonix.lib.EnterTransitionListener
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.FileChecks
import com.ixvonix.lib.FinishAdListener
import com.ixvonix.lib.FinishClickListener
import com.ixvonix.lib.FinishRecommendAdapter
import com.ixvonix.lib.FinishRecordTask
import com.ixvonix.lib.FuriousRacingEventDialog
import com.ixvonix.lib.GoClickedListener
import com.ixvonix.lib.AnimImageAssetDelegate
import com.ixvonix.lib.GifShareAction
import com.ixvonix.lib.GridSpacingDecoration
import com.ixvonix.lib.HintAnimationListener
import com.ixvonix.lib.HintRewardViewModel
import com.ixvonix.lib.HolidayEventHelper
import com.ixvonix.lib.ImageActionClickListener
import com.ixvonix.lib.ImageShareAction
import com.ixvonix.lib.ImageShareObserver
import com.ixvonix.lib.DelayKt
import com.ixvonix.lib.JourneyStage
import com.ixvonix.lib.LottieJsonStreamCallable
import com.ixvonix.lib.LeaveMessageWatcher
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.LottieCompositions
import com.ixvonix.lib.MainThreadScheduler
import com.ixvonix.lib.ObserveOnCompletable
import com.ixvonix.lib.ObserveOnSingle
import com.ixvonix.lib.OpenTaskAction
import com.ixvonix.lib.PaintingTaskBriefViewModel
import com.ixvonix.lib.PaintingTaskBriefViewModelFactory
import com.ixvonix.lib.PaintingTaskObserver
import com.ixvonix.lib.PaintingTaskViewModel
import com.ixvonix.lib.PaintingTaskViewModelFactory
import com.ixvonix.lib.PermissionUtils
import com.ixvonix.lib.PreviewLoadRunnable
import com.ixvonix.lib.LottieFailureListener
import com.ixvonix.lib.LottieLoadListener
import com.ixvonix.lib.TaskUiRunnable
import com.ixvonix.lib.ResultObserver
import com.ixvonix.lib.RateUsDialogHelper
import com.ixvonix.lib.RecommendDialogHelper
import com.ixvonix.lib.RecommendListObserver
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.ResourceViewModel
import io.reactivex.SingleEmitter
import com.ixvonix.lib.RewardNotifyCallback
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.SingleCreate
import com.ixvonix.lib.ShareUtils
import com.ixvonix.lib.SimpleViewModelFactory
import io.reactivex.SingleObserver
import com.ixvonix.lib.SkuDetailsObserver
import com.ixvonix.lib.StoryRewardAnimatorListener
import io.reactivex.disposables.Disposable
import com.ixvonix.lib.SwimRewardDialog
import com.ixvonix.lib.TaskBriefObserver
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.TaskListObserver
import com.ixvonix.lib.TaskLoadObserver
import com.ixvonix.lib.TaskLoadSource
import com.ixvonix.lib.TaskPreviewRenderer
import com.ixvonix.lib.ReplayEndRunnable
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.TouchHandler
import com.ixvonix.lib.UiRunnable
import com.ixvonix.lib.UnlockInfoObserver
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.VideoControllerClickListener
import com.ixvonix.lib.VideoEncoder
import com.ixvonix.lib.WallpaperAction
import com.norsalix.art.PaintingApplication
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.CollectDialogViewModel
import com.norsalix.art.model.CollectDialogViewModelFactory
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.FuriousRacingEventInfo
import com.norsalix.art.model.Group
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PuzzleEventInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ItemClickCollectView
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.RewardNotifyView
import com.norsalix.art.view.WallpaperRecommendListGridLayoutManager
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.launch
import android.app.Activity
import android.os.Handler
import android.widget.Toast
import com.ixvonix.lib.RunnableDispatcher
import com.ixvonix.lib.EventCache
import com.ixvonix.lib.EventDispatcher
import com.ixvonix.lib.EventQueue
import com.ixvonix.lib.HapticUtils
import com.ixvonix.lib.PaintingTaskListAdapter
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.PreviewDialogFragment
import com.ixvonix.lib.PromotionStoreDialog
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.TaskDetailDialogFragment
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.ixvonix.lib.TaskUnlockRecordSource
import io.reactivex.Completable
import com.ixvonix.lib.RecommendCardStateObserver

/**
 * Many view fields are nullable because header views exist only once the adapter has built its
 * header. The lateinit fields are assigned either in onCreate (loadingAdView, collectView, the
 * task and hint view models) or in onHeaderCreated (model, rewardNotifyView, badgeQuestGuide,
 * billingViewModel, diamondViewModel, ticketViewModel). Any code that reads one of these before
 * its assignment throws.
 */
class TaskFinishedWithRecommendListActivity : BaseAdActivity() {

    var dailyQuestLayout: ConstraintLayout? = null
    /**
     * The decoded preview is held weakly, so the system may reclaim it. showPreviewImage decodes
     * it again when get() returns null. The preview timer and the video export pass get() to the
     * renderer, so they may pass null. onDestroy recycles the bitmap and drops the reference.
     */
    var previewBitmapRef: WeakReference<Bitmap>? = null
    var ivTagLabel: AppCompatImageView? = null
    @JvmField
    var ivWatermark: AppCompatImageView? = null
    var ivVideoController: AppCompatImageView? = null
    /**
     * When this is true, openRecommendTask skips both the unlocked-list check and the continue ad,
     * and opens the picture directly.
     */
    var isAllUnlocked = false
    var tvDiamondCount: AppCompatTextView? = null
    /**
     * Set only when showContinueAd actually shows the continue ad. When the user comes back from
     * the ad, onStart sees the flag and calls finishAndNavigate instead of resuming the preview.
     */
    var continueAdShown = false
    var tvAnimDiamondCount: AppCompatTextView? = null
    var ivHintLight: ImageView? = null
    var hintAnimationLayout: RelativeLayout? = null
    var tvHintCount: AppCompatTextView? = null
    var tvFloatingContinue: AppCompatTextView? = null
    /**
     * Only one ad-wait timer is referenced at a time. Each ad flow that starts a timer overwrites
     * this field, and onDestroy cancels whichever timer it holds.
     */
    var countDownTimer: CountDownTimer? = null
    var wholeScreenMask: View? = null
    var pendingTaskBrief: PaintingTaskBrief? = null
    var recommendListHeader: ConstraintLayout? = null
    var wallpaperScrollHelper: View? = null
    @JvmField
    var isGreetingCardTask = false
    lateinit var rvFinishWithRecommendTaskList: RecyclerView
    var isVideoShareHandled = false
    lateinit var loadingAdView: LoadingView
    /**
     * Records that showLoading changed the watermark's margins and image. hideLoading restores
     * them only when this flag is set, then clears it.
     */
    var isWatermarkEnlarged = false
    lateinit var collectView: ItemClickCollectView
    var recommendAdapter: FinishRecommendAdapter? = null
    var isRewardHandled = false
    lateinit var rewardNotifyView: RewardNotifyView
    var rewardMask: View? = null
    var lottieStoryEventReward: LottieAnimationView? = null
    lateinit var badgeQuestGuide: View
    var onRewardDismiss: (() -> Unit)? = null
    lateinit var model: PaintingTaskBriefViewModel
    var recommendDialogHelper: RecommendDialogHelper? = null
    lateinit var billingViewModel: BillingViewModel
    /**
     * Set when the enter animation ends or is cancelled. For finishType 0, startPreviewAnimation
     * refuses to run until this is true, so the preview never starts in the middle of the entry
     * fade.
     */
    var isEnterAnimationDone = false
    lateinit var diamondViewModel: DiamondViewModel
    /**
     * True between onStart and onStop. The preview animation only starts while the activity is
     * visible.
     */
    var isStarted = false
    lateinit var ticketViewModel: PurchaseViewModel
    @JvmField
    var finishType = 0
    lateinit var recommendListViewModel: EasterTaskViewModel
    lateinit var taskViewModel: TaskViewModel
    var dailyQuestAnimator: ObjectAnimator? = null
    lateinit var recommendBillingViewModel: BillingViewModel
    var videoDisposable: Disposable? = null
    lateinit var hintRewardViewModel: HintRewardViewModel
    var taskBrief: PaintingTaskBrief? = null
    @JvmField
    var paintingTask: PaintingTask? = null
    /**
     * Index of the next entry in animFrameList that the preview timer draws. startPreviewAnimation
     * only starts while this is below the list size, and the index is never rewound here.
     */
    var animFrameIndex = 0
    var previewRenderer: TaskPreviewRenderer? = null
    /**
     * Cache for calculatePreviewSize. Zero means the size has not been computed yet; the first
     * non-zero result is kept for the rest of the activity's life.
     */
    var previewSize = 0
    var clContainer: ConstraintLayout? = null
    var ivHeader: AppCompatImageView? = null
    var pageIndex = 0
    var ivPreviewBg: AppCompatImageView? = null
    var shareDisposable: Disposable? = null
    var lottiePreviewAnimation: LottieAnimationView? = null
    var downloadDisposable: Disposable? = null
    @JvmField
    var collectDisposable: Disposable? = null
    var ivDownloadVideo: AppCompatImageView? = null
    var downloadProgress: ProgressBar? = null
    var tvContinue: AppCompatTextView? = null
    var loadingContinue: View? = null
    /**
     * Cancellation flag for the video export. The io work in shareVideo checks it before every
     * frame and releases the encoder and renderer once it turns false. onPause and onDestroy clear
     * it.
     */
    var isGeneratingVideo = false
    var tvMoreFeatures: AppCompatTextView? = null
    /**
     * Once this is true, shareVideo shares the cached file instead of encoding again, and onPause
     * keeps the file instead of deleting it.
     */
    var isVideoGenerated = false
    var tvSetAsWallpaper: AppCompatTextView? = null
    var isPreviewPlaying = false
    var ivDownload: AppCompatImageView? = null
    /**
     * Set by onStop when it interrupts playback. onStart then restarts the preview from the
     * current animFrameIndex.
     */
    var shouldResumePreview = false
    var tvDownload: AppCompatTextView? = null
    var previewTimer: Timer? = null
    var ivShare: AppCompatImageView? = null
    var isWallpaperSet = false
    var isMoreFeaturesExpanded = false
    @JvmField
    var tgCard: ConstraintLayout? = null
    @JvmField
    var etLeaveMessage: AppCompatEditText? = null
    /**
     * Makes the body of checkDailyQuestReward run at most once per activity instance, even if the
     * method is called repeatedly.
     */
    var dailyQuestChecked = false
    var tvShare: AppCompatTextView? = null
    /**
     * When group, groupModuleKey and nextTaskBrief are all non-null, onContinue skips the continue
     * ad, and finishAndNavigate opens ModuleEventColorNextActivity for the next picture in the
     * group.
     */
    var groupModuleKey: String? = null
    var tvDownloadVideo: AppCompatTextView? = null
    var nextTaskBrief: PaintingTaskBrief? = null
    var ivPreviewAnimation: AppCompatImageView? = null
    var group: Group? = null
    var ivPreviewMask: AppCompatImageView? = null
    var isAnimatedTask = false
    /**
     * Section ids that the preview animation draws one per timer tick, in list order.
     */
    var animFrameList = ArrayList<Int>()
    /**
     * Gates the preview animation together with the other checks in startPreviewAnimation.
     * onActivityResult sets it back to true when request 1001 returns RESULT_OK.
     */
    var canPlayPreview = true
    /**
     * Set in onHeaderCreated when the finish-detail ad is allowed, and cleared again only if that
     * ad was shown there. While it stays true, showContinueAd tries the finish-detail ad before
     * the continue ad.
     */
    var canShowFinishDetailAd = false
    /**
     * Passed to model.unlockTask as the unlock source. openPainting also passes it to
     * openRecommendTask as the from value.
     */
    var unlockSource = ""
    var unlockFrom = ""
    /**
     * Task ids for which openRecommendTask and showTaskDetailDialog return immediately and do
     * nothing.
     */
    val clickedTaskIds = LinkedHashSet<String>()
    /**
     * Unlock records. A card whose id matches a taskId in this list counts as already unlocked in
     * onStoryEvent and in openRecommendTask.
     */
    var list = ArrayList<UnlockTaskInfo>()
    /**
     * The intent's from extra. The values gallery, my_works_restart and my_works_continue make
     * finishAndNavigate store a theme suggestion instead of launching a follow-up screen. The
     * value journey makes onContinue skip the continue ad.
     */
    var fromPage = ""
    val recommendItemClickListener = RecommendCardCallbacks()
    @JvmField var stateCallback = TaskFinishedStateCallback(this)
    /**
     * Written by the movie-task coroutine in onCreate. It holds a random unfinished movie task id,
     * or movie_reward when none is left. An empty value means finishAndNavigate opens no movie
     * screen.
     */
    var movieNextId = ""
    val rewardNotifyCallback = RewardNotifyCallback(this, 8)
    /**
     * True until the first download interstitial closes. After that, downloads run their action at
     * once without trying another ad.
     */
    var canDisplay = true
    /**
     * Download interstitials and preloads reuse the continue placement name, so one loaded
     * continue ad can serve either flow.
     */
    val adLocation = "continue"
    val continueAdLocationList: List<TaskItem> = continueAdLocations
    /**
     * Download work waiting for the download ad to close. Every runner resets it to a no-op
     * afterwards, so the same action never runs twice.
     */
    var pendingAction: () -> Unit = {}
    /**
     * Becomes true once an unlock ad is shown or a new-card unlock succeeds. The `|| isFreeUnlock`
     * in each assignment keeps it true after a later show fails.
     */
    var isFreeUnlock = false

    /**
     * Handles the adapter's card events. Depending on the card's state, price and ad settings, a
     * tap opens the painting, shows a detail or preview dialog, asks to spend diamonds, or goes
     * through a reward ad. Each successful path ends in openPainting or openRecommendTask.
     * pendingTask remembers the last card that was tapped or long-pressed.
     */
    inner class RecommendCardCallbacks : PaintingTaskListAdapter.ItemActionListener {
        @JvmField
        val activity = this@TaskFinishedWithRecommendListActivity

        /**
         * How long the reward-ad wait lasts. The timers tick every tenth of this value, so 7000 ms
         * gives ten ticks of 700 ms.
         */
        var countdownMillis: Long = 7000L
        val dialogCallback: DialogCallback = DialogCallback(this)
        var pendingTask: PaintingTaskBrief? = null

        init {
            // the instance is not kept
            ShowCallback()
        }

        /**
         * Does anything only for the max ad source. With any other source the call returns without
         * showing an ad. A successful show makes isFreeUnlock true.
         */
        fun startUnlockAdFlow(brief: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdConfig.isMaxSource("unlock")) {
                activity.isFreeUnlock =
                    AdConfig.showAd(
                        activity, "unlock",
                        unlockAdLocations, AdUnlockCallback(activity, this, brief)
                    ) || activity.isFreeUnlock
            }
        }

        /**
         * Starts loading an unlock ad ahead of time, through AdManager for the max source and
         * through the placement list otherwise, so that a later tap finds it ready.
         */
        fun prepareUnlock() {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.loadAd(activity, "unlock")
            } else {
                AdConfig.preloadAds(
                    activity, "unlock", unlockAdLocations, false
                )
            }
        }

        /**
         * Writes the unlock record on the io scheduler. UnlockCompleteObserver then receives the
         * completion or the error on the main thread, together with the brief.
         */
        fun loadTaskAsync(brief: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val single = Completable.create(TaskUnlockRecordSource(0, activity, brief)).subscribeOn(SchedulerProvider.io)
            ObserveOnCompletable(single, MainThreadScheduler.get()).subscribe(UnlockCompleteObserver(activity, brief))
        }

        /**
         * New-card flow. If ads are on and this card has not shown its enter ad yet, an
         * interstitial is shown before unlocking. If no ad is ready, one is preloaded and a timer
         * waits for it. Otherwise the card opens directly.
         */
        fun handleNewCardClick(position: Int, task: PaintingTaskBrief, extra: String?) {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdFlags.adsEnabled && !isShownEnterAd(task.id, false)) {
                val taskId = task.id
                val enterAdLocations = PaintingTaskListFragment.enterAdLocations
                if (AdConfig.isAnyAdReady(activity, enterAdLocations)) {
                    // unlockNewCard returns true only when the ad show started. Only then is the
                    // card marked as having shown its enter ad, and only then is the free-unlock
                    // flag set.
                    if (unlockNewCard(position, task, extra)) {
                        AdEvents.logEvent("ad_new_card")
                        saveShownEnterAdTask(taskId, false)
                        activity.isFreeUnlock = true
                    }
                } else {
                    // No ad is ready. The method preloads the new-card placements, starts a
                    // 7-second wait that ticks every 700 ms with the card's details, and shows the
                    // loading overlay. While the overlay is visible, onBackPressed does nothing.
                    AdConfig.preloadAds(activity, "unlock_new", enterAdLocations, false)
                    activity.countDownTimer = AdWaitTimer(
                        activity, this, task, extra, position, taskId,
                        7000L / 10
                    )
                    activity.countDownTimer?.start()
                    activity.setLoadingAdVisible(true)
                }
            } else {
                activity.openRecommendTask(position, task, extra)
            }
        }

        /**
         * Picks the analytics event and ad-frequency key: animated cards use ad_unlock_anim, all
         * others use ad_special_card.
         */
        fun getUnlockAdPlacement(task: PaintingTaskBrief): String =
            if (task.isAnimTask) "ad_unlock_anim" else "ad_special_card"

        /**
         * Always throws. Because its return type is Nothing, the compiler treats the call as the
         * end of the branch, so callers can only reach the preview dialog for UGC cards.
         */
        fun handleUnexpectedUgc(task: PaintingTaskBrief): Nothing {
            val fragmentManager = this@TaskFinishedWithRecommendListActivity.supportFragmentManager
            throw RuntimeException("Should not be here")
        }

        /**
         * Shows the diamond purchase dialog for the given price. DiamondConfirmCallback receives
         * the activity, the price, these callbacks and the task, so the dialog can spend the
         * diamonds and continue the open.
         */
        fun showDiamondConfirm(diamondPrice: Int, task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val dialog = PurchaseDialog.newInstance(diamondPrice).apply {
                listener = DiamondConfirmCallback(activity, diamondPrice, this@RecommendCardCallbacks, task, activity)
            }
            dialog.show(activity.supportFragmentManager, "diamond_confirm")
        }

        /**
         * Adds the id to the stored set of cards that have shown their enter ad, then syncs the
         * shared-preference data. The call does nothing when enter ads are disabled, unless force
         * is set. Adding an id that is already present changes nothing.
         */
        fun saveShownEnterAdTask(taskId: String, force: Boolean) {
            if (!AppConfig.enterAdEnabled && !force) {
                return
            }
            val activity = this@TaskFinishedWithRecommendListActivity
            val shownIds = PrefsUtils.getStringSet(activity, "prefTaskIdSetShownEnterAd")
            shownIds.add(taskId)
            PrefsUtils.putStringSet(activity, "prefTaskIdSetShownEnterAd", shownIds)
            FeatureInstaller.syncData(activity, "type_shared_preference")
        }

        /**
         * Returns false when enter ads are disabled and force is not set, so every card then
         * counts as not yet shown. Otherwise it copies the stored set and checks whether it
         * contains the id.
         */
        fun isShownEnterAd(taskId: String, force: Boolean): Boolean {
            if (!AppConfig.enterAdEnabled && !force) {
                return false
            }
            val sharedPreferences = this@TaskFinishedWithRecommendListActivity.applicationContext
                .getSharedPreferences("misc_prefs", 0)
            val tasks = PrefsUtils.getStringSet(sharedPreferences, "prefTaskIdSetShownEnterAd")
            return HashSet(tasks).contains(taskId)
        }

        /**
         * Places the 52 dp collect animation at the touch point, shifted 13 dp right and down. For
         * example, at density 2 the view is 104 px wide, so for a touch at x = 300 its left edge
         * goes to 300 − 52 + 26 = 274. The animation restarts each time, and a delayed task runs
         * 500 ms later.
         */
        override fun onScroll(x: Float, y: Float) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val sizePx = HapticUtils.dpToPx(52f).toInt()
            activity.collectView.layoutParams =
                ConstraintLayout.LayoutParams(sizePx, sizePx)

            val halfSize = (sizePx / 2).toFloat()
            activity.collectView.x = (x - halfSize + HapticUtils.dpToPx(13f).toInt())
            activity.collectView.y = (y - halfSize + HapticUtils.dpToPx(13f).toInt())
            activity.collectView.visibility = View.VISIBLE
            activity.collectView.cancelAnimation()
            activity.collectView.playAnimation()

            Handler().postDelayed(
                RunnableDispatcher(activity, 14),
                500L
            )
        }

        /**
         * Card tap. Finished cards open the detail dialog. Paid cards open when already unlocked
         * or in progress, or else go through diamonds. Free cards without a shown enter ad go
         * through the watch-ad dialog or the UGC preview. Any other card opens directly or shows
         * the preview.
         */
        override fun onStoryEvent(position: Int, task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            pendingTask = task

            if (task.executeStatus == ExecuteStatus.Done) {
                showTaskDetailDialog(task.id)
            } else if (task.diamondPrice > 0) {
                // A paid card counts as owned when an unlock record has its id. An in-progress
                // card also opens, because its price was already paid.
                val isUnlocked = activity.list.any { it.taskId == task.id }
                val canOpen = isUnlocked ||
                        task.executeStatus == ExecuteStatus.Processing

                if (!canOpen) {
                    val diamondPrice = task.diamondPrice
                    // When the balance covers the price, the confirm dialog asks before spending.
                    // Otherwise the promotion store opens when in-app diamonds are enabled, and
                    // the insufficient-diamond toast is shown in either case.
                    if (activity.diamondViewModel.canAfford(diamondPrice)) {
                        showDiamondConfirm(diamondPrice, task)
                    } else {
                        if (PromotionStoreDialog.isIabDiamondEnabled(activity)) {
                            val fragmentManager = activity.supportFragmentManager
                            PromotionStoreDialog.newInstance("purchase")
                                .show(fragmentManager, "promotion_store_dialog")
                        }
                        ToastHelper.makeText(
                            activity, R.string.diamond_insufficient,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    openPainting(task)
                }
            } else if (AdFlags.adsEnabled && !isShownEnterAd(task.id, false)) {
                if (task.executeStatus == ExecuteStatus.Processing) {
                    showWatchAdDialog(task)
                } else {
                    if (!task.isUgc) {
                        handleUnexpectedUgc(task)
                    }
                    val fragmentManager = activity.supportFragmentManager
                    val preview = PreviewDialogFragment.newInstance(task)
                    preview.listener = dialogCallback
                    preview.show(fragmentManager, "ugc_preview")
                }
            } else if (task.executeStatus == ExecuteStatus.Processing) {
                openPainting(task)
            } else {
                if (!task.isUgc) {
                    handleUnexpectedUgc(task)
                }
                val fragmentManager = activity.supportFragmentManager
                val preview = PreviewDialogFragment.newInstance(task)
                preview.listener = dialogCallback
                preview.show(fragmentManager, "ugc_preview")
            }

            // Click analytics run after every branch except the throwing UGC check. Each tap then
            // takes at most two queued events and dispatches them if any were waiting.
            val fromBundle = Bundle()
            fromBundle.putString("from", "recommend")
            Analytics.logEvent(fromBundle, "Image_onClick")
            val cardNameBundle = Bundle()
            cardNameBundle.putString("cardName", task.id)
            Analytics.logEvent(cardNameBundle, "FinishedRecommendList_Image_onClick")
            Analytics.logCardClick(task.id)
            val pendingEvent = EventQueue.poll(2)
            if (pendingEvent.isNotEmpty()) {
                EventDispatcher.dispatch(pendingEvent)
            }
        }

        /**
         * Long press. The card's badge state is observed and RecommendCardStateObserver decides
         * what to do. Besides the shared click events it logs RecommendList_Image_onClick, then
         * drains the event queue in the same way as onStoryEvent.
         */
        override fun onLongPress(position: Int, task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            pendingTask = task
            // fails if the view model is not initialised yet
            activity.model
            val badgeLiveData = BadgeRepository.getTaskLiveData(task.id)
            badgeLiveData.observe(
                activity,
                RecommendCardStateObserver(badgeLiveData, activity, task, this, activity)
            )

            val fromBundle = Bundle()
            fromBundle.putString("from", "recommend")
            Analytics.logEvent(fromBundle, "Image_onClick")
            val cardNameBundle = Bundle()
            cardNameBundle.putString("cardName", task.id)
            Analytics.logEvent(cardNameBundle, "FinishedRecommendList_Image_onClick")
            val recommendLabelBundle = Bundle()
            recommendLabelBundle.putString("cardName", task.id)
            recommendLabelBundle.putString("from", "recommend")
            Analytics.logEvent(recommendLabelBundle, "RecommendList_Image_onClick")
            Analytics.logCardClick(task.id)
            val pendingEvent = EventQueue.poll(2)
            if (pendingEvent.isNotEmpty()) {
                EventDispatcher.dispatch(pendingEvent)
            }
        }

        /**
         * When recommendations are on and the intent has an extra_id, any cached event entry for
         * that id is cancelled. Without the extra the method returns at once.
         */
        override fun onClose() {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (PaintingApplication.isRecommendEnabled()) {
                val extraId = activity.intent.getStringExtra("extra_id") ?: return
                // fails if the view model is not initialised yet
                activity.recommendListViewModel
                (EventCache.cache[extraId])?.cancel()
            }
        }

        /**
         * Notifies listeners that the collect state changed. When the flag is set, the brief view
         * model also refreshes the task.
         */
        override fun onCollect(task: PaintingTaskBrief, flag: Boolean) {
            val activity = this@TaskFinishedWithRecommendListActivity
            // fails if the view model is not initialised yet
            activity.model
            EventCache.instance.notifyCollectChanged()
            if (flag) {
                activity.model.updateTask(task.id)
            }
        }

        /**
         * Opens the task list for the explore_more module on top of this screen, without finishing
         * it.
         */
        override fun onRefresh() {
            val activity = this@TaskFinishedWithRecommendListActivity
            activity.startActivity(
                PaintingTaskListActivity.createModuleIntent(
                    activity,
                    "explore_more"
                )
            )
        }

        /**
         * These adapter events are ignored on this screen.
         */
        override fun onAnimate(flag: Boolean, view: View, anchor: View) {}

        override fun onPreviewClick(
            positions: IntArray,
            task: PaintingTaskBrief,
            index: Int,
            flag: Boolean,
            bitmap: Bitmap,
            animated: Boolean
        ) {}

        override fun onBuy() {}

        /**
         * Fallback unlock through AdManager's callback interface. The picture opens only if the
         * rewarded callback fired before the ad closed. Either way, a new unlock ad is loaded when
         * the ad closes.
         */
        fun showRewardVideoUnlock(
            activity: Activity,
            task: PaintingTaskBrief
        ) {
            // The listener captures this flag. onRewarded sets it, and onAdClosed opens the
            // picture only when it is true, so closing the ad early leaves the card locked.
            var rewarded = false
            val listener = object : AdManager.AdCallback2() {
                override fun onAdClosed() {
                    setLoadingAdVisible(false)
                    AdManager.loadAd(activity, "unlock")
                    if (rewarded) {
                        AdEvents.logEvent(getUnlockAdPlacement(task))
                        openPainting(task)
                    }
                }

                override fun onRewarded(amount: Int, label: String?) {
                    rewarded = true
                    saveShownEnterAdTask(task.id, false)
                }
            }

            if (AdManager.isAdReady("unlock")) {
                AdManager.setAdListener(listener, "unlock")
                AdManager.showAd("unlock")
                Analytics.logEvent("RewardVideo_SpecialCard_show")
            } else {
                AdManager.loadAd(activity, "unlock")
                AdManager.setAdListener(listener, "unlock")
                countDownTimer = RewardVideoTimerCallback(
                    this@TaskFinishedWithRecommendListActivity,
                    countdownMillis,
                    countdownMillis / 10
                )
                countDownTimer?.start()
                setLoadingAdVisible(true)
            }
        }

        /**
         * Checks readiness the same way the unlock flow will show the ad: a single AdManager slot
         * for the max source, or any ready unit among the unlock placements otherwise.
         */
        fun isRewardAdReady(): Boolean =
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.isAdReady("unlock")
            } else {
                AdConfig.isAnyAdReady(
                    this@TaskFinishedWithRecommendListActivity, unlockAdLocations
                )
            }

        /**
         * When the ad-frequency rule says no ad is due, the card opens straight away. When no
         * dialog is configured, a reward ad is ready and the user has no ticket, the unlock starts
         * without a dialog. Every other case shows the reward dialog, whose listener gets the task
         * and the fragment manager.
         */
        fun showWatchAdDialog(task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            val adPlacement = getUnlockAdPlacement(task)
            if (!AdEvents.shouldShow(activity, adPlacement, true)) {
                openPainting(task)
                return
            }

            if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(activity) && isRewardAdReady()) {
                if (!activity.ticketViewModel.hasTicket()) {
                    recordUnlockAttempt(task.id)
                    unlockTask(task)
                    return
                }
            }
            recordUnlockAttempt(task.id)
            val fm = activity.supportFragmentManager
            UnlockRewardLoadingDialog
                .RewardDialogFactory.newInstance("unlock_pics").apply {
                    listener = TaskUnlockCallback(this@RecommendCardCallbacks, task, activity, 0, null, activity, fm)
                }
                .show(fm, "watch_ad_to_unlock")
        }

        /**
         * Shows the unlock ad for a card. For the max source it uses either the direct reward
         * callback with its own wait timer, or showRewardVideoUnlock, depending on remote config.
         * Other sources go through the placement list.
         */
        fun unlockTask(task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (AdConfig.isMaxSource("unlock")) {
                if (FirebaseRemoteConfigManager.getInstance(activity).isDirectRewardUnlockEnabled()) {
                    val unlockCallback = TaskFinishedUnlockCallback(this, task, activity, activity)
                    if (AdManager.isAdReady("unlock")) {
                        AdManager.showAd("unlock", unlockCallback)
                    } else {
                        AdManager.loadAd(activity, "unlock")
                        activity.countDownTimer =
                            TaskFinishedUnlockTimer(unlockCallback, activity, countdownMillis, countdownMillis / 10)
                        activity.countDownTimer?.start()
                        activity.setLoadingAdVisible(true)
                    }
                } else {
                    showRewardVideoUnlock(activity, task)
                }
                // In the max branch the flag is set regardless of whether the ad ends up shown,
                // because showing may still be pending on a timer.
                activity.isFreeUnlock = true
            } else {
                activity.isFreeUnlock =
                    AdConfig.showAd(
                        activity, "unlock",
                        unlockAdLocations, AdUnlockCallback(activity, this, task)
                    ) || activity.isFreeUnlock
            }
        }

        /**
         * Shown as non-cancelable, so the user must close it through the dialog's own controls.
         */
        fun showTaskDetailDialog(taskId: String) {
            val activity = this@TaskFinishedWithRecommendListActivity
            if (activity.clickedTaskIds.contains(taskId)) {
                return
            }
            TaskDetailDialogFragment.newInstance(taskId)
                .apply { setCancelable(false) }
                .show(activity.supportFragmentManager, "task_detail_dialog")
        }

        /**
         * Records the unlock attempt under the current brief list id. This requires model to be
         * initialised, which happens in onHeaderCreated.
         */
        fun recordUnlockAttempt(taskId: String) {
            val briefVm = this@TaskFinishedWithRecommendListActivity.model
            EventCache.recordUnlock(briefVm.listId, taskId)
        }

        /**
         * Always passes position 0 and the activity's unlockSource. All checks in
         * openRecommendTask still apply.
         */
        fun openPainting(task: PaintingTaskBrief) {
            val activity = this@TaskFinishedWithRecommendListActivity
            activity.openRecommendTask(0, task, activity.unlockSource)
        }

        /**
         * Returns whether the new-card interstitial started. The DelayedUnlockRunnable carries the
         * card, its extra and its position, so the unlock can go on after the ad.
         */
        fun unlockNewCard(position: Int, task: PaintingTaskBrief, extra: String?): Boolean {
            val activity = this@TaskFinishedWithRecommendListActivity
            val newCardAdLocations = PaintingTaskListFragment.enterAdLocations
            val delayed = DelayedUnlockRunnable(activity, task, extra, position)
            return AdConfig.showAd(
                activity, "unlock_new",
                newCardAdLocations, delayed
            )
        }
    }

    fun shareVideoFile(videoFile: String) {
        if (!ActivityUtils.isAlive(this)) {
            return
        }
        val file = File(videoFile)
        val uriForFile: Uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, ShareUtils.getFileProviderAuthority(this), file)
        } else {
            Uri.fromFile(file)
        }
        ShareCompat.IntentBuilder.from(this).setStream(uriForFile).setType("video/mp4")
            .setChooserTitle("Share video...").startChooser()
    }

    fun setLoadingAdVisible(show: Boolean) {
        loadingAdView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Continue flow. The finish-detail ad is tried first when onHeaderCreated left it pending,
     * then the continue ad. If neither is shown, or ads are off, ContinueAdCallback.onAdClosed
     * runs at once, so the next step happens either way.
     */
    fun showContinueAd(next: OpenTaskAction?) {
        val callback = ContinueAdCallback(next, this)
        if (!AdFlags.adsEnabled) {
            callback.onAdClosed()
        } else {
            var shown = false
            // This ad returns as soon as it starts. It does not set continueAdShown, so onStart
            // will not navigate after it; the callback is responsible for that.
            if (canShowFinishDetailAd) {
                if (AdEvents.shouldShow(this, "ad_finish_detail", true)) {
                    val ready = if (AdConfig.isMaxSource("finish")) {
                        AdManager.isAdReady("finish")
                    } else {
                        AdConfig.isAnyAdReady(this, PaintingTaskActivity.finishAdLocations)
                    }
                    if (ready) {
                        if (AdConfig.isMaxSource("finish")) {
                            AdManager.showAd("finish", callback = callback)
                        } else {
                            AdConfig.showAd(this, "finish", PaintingTaskActivity.finishAdLocations, callback)
                        }
                        AdEvents.logEvent("ad_finish_detail")
                        return
                    }
                }
            }
            // For the non-max source, shown takes the result of showAd, so a failed show falls
            // through to onAdClosed. For the max source, shown is true whenever the slot reports
            // ready.
            if (AdEvents.shouldShow(this, "ad_continue", true)) {
                if (AdConfig.isMaxSource("continue")) {
                    if (AdManager.isAdReady("continue")) {
                        AdManager.showAd("continue", callback = callback)
                        shown = true
                    }
                } else {
                    val placements = continueAdLocations
                    if (AdConfig.isAnyAdReady(this, placements)) {
                        shown = AdConfig.showAd(this, "continue", placements, callback)
                    }
                }
                if (shown) {
                    AdEvents.logEvent("ad_continue")
                    continueAdShown = true
                    Analytics.logAdEvent("continue")
                } else {
                    callback.onAdClosed()
                }
            } else {
                callback.onAdClosed()
            }
        }
    }

    /**
     * The preview starts only when every guard holds: a task and renderer exist, nothing is
     * playing, the activity is started and alive, frames remain, the enter animation is done (for
     * finishType 0), the device is not low-memory, and previewing is allowed.
     */
    fun startPreviewAnimation(task: PaintingTask?) {
        if (task != null && previewRenderer != null && !isPreviewPlaying && isStarted &&
            animFrameIndex < animFrameList.size && ActivityUtils.isAlive(this) &&
            (finishType != 0 || isEnterAnimationDone) && !PaintingApplication.lowMemoryDevice && canPlayPreview
        ) {
            ivPreviewAnimation?.alpha = 1.0f
            ivPreviewMask?.alpha = 1.0f
            isPreviewPlaying = true
            runOnUiThread(UiRunnable(this, 12))
            previewTimer = Timer()
            val size = animFrameList.size
            if (size == 0) {
                stopPreviewAnimation()
                return
            }
            // spread the frames over roughly 3.3 seconds
            var period = 3330 / size
            // The period is clamped to 20–100 ms. For example, 50 frames give 3330 / 50 = 66 ms;
            // 10 frames give 333, which is lowered to 100; 500 frames give 6, which is raised to
            // 20.
            if (period > 100) {
                period = 100
            } else if (period < 20) {
                period = 20
            }
            lottiePreviewAnimation?.visibility = View.GONE
            ivPreviewAnimation?.setImageBitmap(previewRenderer?.baseBitmap)
            // Each tick draws the next section onto the weakly held preview bitmap and posts the
            // frame to the UI thread. Once the list is exhausted it clears the playing flag,
            // cancels itself and posts ReplayEndRunnable, which rewinds it.
            previewTimer?.schedule(object : TimerTask() {
                override fun run() {
                    val activity = this@TaskFinishedWithRecommendListActivity
                    if (!activity.isPreviewPlaying) {
                        activity.runOnUiThread(TaskUiRunnable(activity, 14))
                        cancel()
                        return
                    }
                    if (activity.animFrameIndex < activity.animFrameList.size) {
                        val renderer = activity.previewRenderer
                        var frame: Bitmap? = null
                        if (renderer != null) {
                            val sectionId = activity.animFrameList[activity.animFrameIndex]
                            frame = renderer.drawSection(activity.previewBitmapRef?.get(), sectionId)
                        }
                        activity.animFrameIndex++
                        activity.runOnUiThread(CallbackDispatcher(8, frame, activity))
                    } else {
                        activity.isPreviewPlaying = false
                        activity.runOnUiThread(UiRunnable(activity, 12))
                        cancel()
                        activity.runOnUiThread(ReplayEndRunnable(activity))
                    }
                }
            }, 0L, period.toLong())
        }
    }

    /**
     * Shows the loading overlay. For greeting cards with enlargeWatermark, it also hides the video
     * controller and locks the message field. If the watermark is visible, it gets 15 px margins
     * and the full watermark image, presumably so the saved image includes it. hideLoading undoes
     * these changes.
     */
    fun showLoading(enlargeWatermark: Boolean) {
        setLoadingAdVisible(true)
        if (isGreetingCardTask && enlargeWatermark) {
            ivVideoController?.visibility = View.INVISIBLE
            etLeaveMessage?.isEnabled = false
            val watermark = ivWatermark
            if (watermark != null && watermark.visibility == View.VISIBLE) {
                isWatermarkEnlarged = true
                val view = ivWatermark
                if (view != null) {
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    params.marginEnd = 15
                    params.bottomMargin = 15
                    view.layoutParams = params
                    view.setImageResource(R.drawable.ic_watermark)
                }
            }
        }
    }

    /**
     * Clearing the flag first makes a tick that is already running stop on its next run. The UI
     * update is posted with runOnUiThread, so this method may be called from the timer thread.
     * Cancel and purge then drop the timer.
     */
    fun stopPreviewAnimation() {
        isPreviewPlaying = false
        runOnUiThread(UiRunnable(this, 12))
        previewTimer?.cancel()
        previewTimer?.purge()
        previewTimer = null
    }

    /**
     * Fades in all action buttons together, adds a header fade and bounce and the preview
     * background fade when those views exist, and dims the preview and mask afterwards on normal
     * devices. When the set ends or is cancelled, the preview is restored to full opacity and, on
     * end, the frame preview starts.
     */
    fun playEnterAnimation() {
        val set = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(ivDownload, "alpha", 0.0f, 1.0f)
        val animator1 = ObjectAnimator.ofFloat(tvDownload, "alpha", 0.0f, 1.0f)
        val animator2 = ObjectAnimator.ofFloat(ivShare, "alpha", 0.0f, 1.0f)
        val animator3 = ObjectAnimator.ofFloat(tvShare, "alpha", 0.0f, 1.0f)
        val animator4 = ObjectAnimator.ofFloat(ivDownloadVideo, "alpha", 0.0f, 1.0f)
        val animator5 = ObjectAnimator.ofFloat(tvDownloadVideo, "alpha", 0.0f, 1.0f)
        val animator6 = ObjectAnimator.ofFloat(tvContinue, "alpha", 0.0f, 1.0f)
        val builder = set.play(animator).with(animator1).with(animator2).with(animator3).with(animator4)
            .with(animator5).with(animator6)
        val header = ivHeader
        if (header != null) {
            // The header fades in during the first third and moves from 100 px above its position,
            // bounces back to 50 px above twice, and settles at 0.
            val headerAlpha = ObjectAnimator.ofFloat(header, "alpha", 0.0f, 1.0f, 1.0f, 1.0f)
            val headerBounce = ObjectAnimator.ofFloat(header, "translationY", -100.0f, -50.0f, 0.0f, -50.0f, 0.0f)
            builder.with(headerAlpha).with(headerBounce)
        }
        val previewBg = ivPreviewBg
        if (previewBg != null) {
            builder.with(ObjectAnimator.ofFloat(previewBg, "alpha", 0.0f, 1.0f))
        }
        // Low-memory devices skip the dim step. The builder's before() makes these 200 ms fades,
        // each delayed 200 ms, run only after the whole fade-in group has finished.
        if (!PaintingApplication.lowMemoryDevice) {
            val previewFade = ObjectAnimator.ofFloat(ivPreviewAnimation, "alpha", 1.0f, 0.2f)
            previewFade.duration = 200L
            previewFade.startDelay = 200L
            builder.before(previewFade)
            val maskFade = ObjectAnimator.ofFloat(ivPreviewMask, "alpha", 1.0f, 0.2f)
            maskFade.duration = 200L
            maskFade.startDelay = 200L
            builder.before(maskFade)
        }
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {
                isEnterAnimationDone = true
                ivPreviewAnimation?.alpha = 1.0f
                ivPreviewMask?.alpha = 1.0f
            }

            override fun onAnimationEnd(p0: Animator) {
                isEnterAnimationDone = true
                startPreviewAnimation(paintingTask)
                ivPreviewAnimation?.alpha = 1.0f
                ivPreviewMask?.alpha = 1.0f
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
            }
        })
        // The wallpaper layout (finishType 1) enters in 400 ms, all other layouts in 600 ms. This
        // set duration overrides the 200 ms durations given to the dim fades.
        if (finishType == 1) {
            set.duration = 400L
        } else {
            set.duration = 600L
        }
        set.start()
    }

    /**
     * Swaps the arrow icon and shows or hides the four text actions together. Their icons are not
     * touched here.
     */
    fun updateMoreFeatures(expanded: Boolean) {
        if (expanded) {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_wallpaper_finish_collapse)
            tvMoreFeatures?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            tvDownload?.visibility = View.VISIBLE
            tvShare?.visibility = View.VISIBLE
            tvSetAsWallpaper?.visibility = View.VISIBLE
            tvDownloadVideo?.visibility = View.VISIBLE
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_wallpaper_finish_expand)
            tvMoreFeatures?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            tvDownload?.visibility = View.GONE
            tvShare?.visibility = View.GONE
            tvSetAsWallpaper?.visibility = View.GONE
            tvDownloadVideo?.visibility = View.GONE
        }
    }

    /**
     * Picks what follows this screen, then always finishes. Outside gallery and my-works it may
     * launch the next group picture, then either a journey screen or a movie screen. From gallery
     * or my-works it only stores the theme the user came from.
     */
    fun finishAndNavigate() {
        if (fromPage != "gallery" && fromPage != "my_works_restart" && fromPage != "my_works_continue") {
            val group = this.group
            val moduleKey = groupModuleKey
            val nextBrief = nextTaskBrief
            // The group screen launches whenever all three values are set. The journey or movie
            // screen below may then open on top of it.
            if (group != null && moduleKey != null && nextBrief != null) {
                val nextTaskId = nextBrief.id
                val groupName = group.name
                val intent = Intent(this, ModuleEventColorNextActivity::class.java)
                intent.putExtra("extra_module_key", moduleKey)
                intent.putExtra("extra_next_task_id", nextTaskId)
                intent.putExtra("extra_group_name", groupName)
                intent.putExtra("extra_group_finish_count", group.finishCount)
                intent.putExtra("extra_group_task_count", group.taskCount)
                intent.putExtra("extra_group_task_price", nextBrief.diamondPrice)
                startActivitySafely(this, intent)
            }
            // A non-zero journey stage whose journey is not completed opens the journey's next
            // screen with the finished task id. A movie screen opens only when no journey screen
            // was started.
            val stage = intent.getIntExtra("extra_journey_stage", 0)
            var journeyStarted = false
            if (stage != 0) {
                val journey = JourneyStage.findByStage(stage)
                if (journey != null && !journey.isCompleted(this)) {
                    val lastTaskId = intent.getStringExtra("extra_id")
                    val intent = Intent(this, JourneyColorNextActivity::class.java)
                    intent.putExtra("extra_journey_stage", stage)
                    intent.putExtra("EXTRA_LAST_TASK_ID", lastTaskId)
                    startActivitySafely(this, intent)
                    journeyStarted = true
                }
            }
            if (!journeyStarted) {
                if (movieNextId == "movie_reward") {
                    startActivitySafely(this, Intent(this, MovieRewardActivity::class.java))
                } else if (movieNextId.isNotEmpty()) {
                    val nextId = movieNextId
                    val intent = Intent(this, MovieNextActivity::class.java)
                    intent.putExtra("next_id", nextId)
                    startActivitySafely(this, intent)
                }
            }
        } else {
            // Stores the theme from the intent as a suggestion, but only once per theme key per
            // day. A new day starts with an empty set, so yesterday's keys do not block today's
            // suggestions.
            val themeKey = intent.getStringExtra("extra_theme_key") ?: ""
            val themeName = intent.getStringExtra("extra_theme_name") ?: ""
            val themeBrief = intent.getStringExtra("extra_theme_brief") ?: ""
            val themePreview = intent.getStringExtra("extra_theme_preivew") ?: ""
            val moduleId = intent.getStringExtra("extra_module_key") ?: ""
            val savedDate = Calendar.getInstance()
            savedDate.timeInMillis = PrefsUtils.getLong(application, "prefLibraryToModuleThemeKeysDate")
            val today = Calendar.getInstance()
            // the shown theme keys are only remembered for the current day
            val set: MutableSet<String> = if (savedDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) &&
                savedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            ) {
                PrefsUtils.getStringSet(application, "prefLibraryToModuleThemeKeys")
            } else {
                LinkedHashSet()
            }
            // The key set and today's date are always written back, even when nothing was added,
            // so the stored date is kept current.
            if (!set.contains(themeKey)) {
                PrefsUtils.putString(application, "prefLibraryToModuleThemeKey", themeKey)
                PrefsUtils.putString(application, "prefLibraryToModuleThemeName", themeName)
                PrefsUtils.putString(application, "prefLibraryToModuleThemeBrief", themeBrief)
                PrefsUtils.putString(application, "prefLibraryToModuleThemePreview", themePreview)
                PrefsUtils.putString(application, "prefLibraryToModuleModuleId", moduleId)
                set.add(themeKey)
            }
            PrefsUtils.putStringSet(application, "prefLibraryToModuleThemeKeys", set)
            PrefsUtils.putLong(application, "prefLibraryToModuleThemeKeysDate", today.timeInMillis)
        }
        finish()
    }

    /**
     * Skipped while the finish ad of this screen has been shown. The daily counters reset when the
     * stored day differs from today. The reward target follows the level: levels 0–2 need 3,
     * levels 3–4 need 5, levels 5–9 need 10, and level 10 or more has no target. For example, at
     * level 4 with count 5 the reward screen opens with request code 114.
     */
    fun checkDailyQuestReward() {
        if (finishAdShown) {
            return
        }
        if (AppConfig.enableDailyQuest && !dailyQuestChecked) {
            dailyQuestChecked = true
            val date = SimpleDateFormat("yy_MM_dd", Locale.getDefault()).format(Date())
            if (date != PrefsUtils.getPreferences().getString("prefKeepPaintingTodayDate", "")) {
                PrefsUtils.putString("prefKeepPaintingTodayDate", date)
                PrefsUtils.putStringSet(HashSet(), "prefKeepPaintingShownSet")
                PrefsUtils.putInt(0, "prefDailyQuestCount")
                PrefsUtils.putInt(0, "prefDailyQuestLevel")
            }
            val count = PrefsUtils.getPreferences().getInt("prefDailyQuestCount", 0)
            val level = PrefsUtils.getPreferences().getInt("prefDailyQuestLevel", 0)
            var target = 10
            if (level < 3) {
                target = 3
            } else if (level < 5) {
                target = 5
            } else if (level >= 10) {
                target = -1
            }
            if (target > 0 && count == target) {
                val intent = Intent(this, DiamondRewardFinishActivity::class.java)
                    .putExtra("KEY_FROM", "FROM_DAILY_QUEST").putExtra("KEY_LEVEL", target)
                    .putExtra("KEY_FINISH_COUNT", count).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResultSafely(this, intent, 114)
                overridePendingTransition(com.coloring.book.festival.paint.by.numbers.R.anim.abc_fade_in, com.coloring.book.festival.paint.by.numbers.R.anim.abc_fade_out)
            }
        }
    }

    /**
     * Download ad gate. When the ad shows, its listener runs pendingAction on close, stops further
     * download ads and preloads the next ad. When no ad is due, canDisplay is false, or the ad is
     * not ready, pendingAction runs at once. Either way the action is cleared after it runs.
     */
    fun showDownloadAd() {
        val listener = object : AdManager.AdCallback2() {
            override fun onAdClosed() {
                canDisplay = false
                pendingAction()
                pendingAction = {}
                preloadContinueAd()
            }
        }
        if (canDisplay) {
            if (AdEvents.shouldShow(this, "ad_download_inter", true)) {
                // shown stays true once the readiness check passes, so the pending action is then
                // left to the listener's onAdClosed and is not run here.
                var shown = true
                val ready = if (AdConfig.isMaxSource(adLocation)) {
                    AdManager.isAdReady(adLocation)
                } else {
                    AdConfig.isAnyAdReady(this, continueAdLocationList)
                }
                if (ready) {
                    if (AdConfig.isMaxSource(adLocation)) {
                        if (AdManager.isAdReady(adLocation)) {
                            AdManager.showAd(adLocation, listener)
                        }
                    } else if (AdConfig.isAnyAdReady(this, continueAdLocationList)) {
                        AdConfig.showAd(this, adLocation, continueAdLocationList, listener)
                    }
                } else {
                    shown = false
                }
                if (shown) {
                    AdEvents.logEvent("ad_download_inter")
                    return
                }
                pendingAction()
                pendingAction = {}
                return
            }
        }
        pendingAction()
        pendingAction = {}
    }

    /**
     * The video cache path is fixed, so every export overwrites and deletes the same file.
     */
    fun deleteVideoCache() {
        val path = "$externalCacheDir/paintColor.mp4"
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Shares the progress video. Missing storage permission triggers request 1002, which
     * onRequestPermissionsResult answers by calling this method again. An existing finished file
     * is shared directly. Otherwise the video is encoded on the io scheduler and shared when done.
     */
    fun shareVideo() {
        val permissions = PermissionUtils.storagePermissions
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            Analytics.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(this, permissions, 1002)
            // The cached file is removed while the permission request is pending, so the retry
            // always encodes from scratch.
            deleteVideoCache()
            return
        }
        val videoPath = "$externalCacheDir/paintColor.mp4"
        if (FileChecks.exists(videoPath) && isVideoGenerated) {
            shareVideoFile(videoPath)
            return
        }
        if (paintingTask == null) {
            return
        }
        // Disables both video buttons while encoding, so a second tap cannot start a parallel
        // export. onPause and onSuccess re-enable the icon.
        downloadProgress?.visibility = View.VISIBLE
        isGeneratingVideo = true
        ivDownloadVideo?.isEnabled = false
        tvDownloadVideo?.isEnabled = false
        val source = object : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
                val activity = this@TaskFinishedWithRecommendListActivity
                val task = activity.paintingTask ?: return
                if (task.isJigsaw) {
                    activity.taskBrief?.isBlind
                    throw RuntimeException("Should not be here")
                }
                val brief = activity.taskBrief
                // Renders at width 512 and passes the blind flag from the brief when a brief
                // exists. The encoder frame height follows the task's height-to-width ratio.
                val renderer = TaskPreviewRenderer(task, 512, brief != null && brief.isBlind)
                val encoder = VideoEncoder()
                try {
                    renderer.prepare(activity)
                    encoder.start(videoPath, task.height.toFloat() / task.width)
                    val finishedImagePath = PaintingTask.getFinishedImagePath(activity, task.id)
                    // Two-pass decode. The first pass reads only the bounds. The sample size then
                    // brings the width near 512, e.g. 2048 px gives 4 and a 512 px bitmap. A width
                    // below 512 gives 0, which BitmapFactory treats as 1.
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inScaled = false
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(finishedImagePath, options)
                    options.inSampleSize = options.outWidth / 512
                    options.inJustDecodeBounds = false
                    val finishedBitmap = BitmapFactory.decodeFile(finishedImagePath, options)
                    // A finished image that cannot be decoded releases both native objects and
                    // reports an error, unless the subscriber has already disposed.
                    if (finishedBitmap == null) {
                        encoder.release()
                        renderer.release()
                        if (!emitter.isDisposed()) {
                            emitter.onError(Exception("bitmap is null"))
                        }
                        return
                    }
                    if (task.isJigsaw) {
                        throw RuntimeException("Should not be here")
                    }
                    val executedSectionList = task.executedSectionList
                    // one frame per section, 30 frames of the result and 60 frames of the logo
                    val totalFrames = executedSectionList.size + 91
                    // The opening frame shows the finished picture. It counts toward totalFrames,
                    // because the extra 91 covers this frame, 30 result frames and 60 logo frames.
                    encoder.addFrame(finishedBitmap)
                    val size = executedSectionList.size
                    var frame = 0
                    for (index in 0 until size) {
                        // Checked before every frame, so onPause or onDestroy stops the export
                        // within one frame and frees the encoder and renderer. In that case the
                        // emitter receives nothing.
                        if (!activity.isGeneratingVideo) {
                            encoder.release()
                            renderer.release()
                            return
                        }
                        val sectionId = executedSectionList[index]
                        // Progress moves only for sections the renderer drew, but the frame
                        // counter always advances. For example, with 109 sections totalFrames is
                        // 200, so after 50 frames the bar reads 25.
                        if (renderer.renderFrame(encoder, sectionId, activity.previewBitmapRef?.get())) {
                            activity.downloadProgress?.progress = frame * 100 / totalFrames
                        }
                        frame++
                    }
                    for (index in 0 until 30) {
                        if (!activity.isGeneratingVideo) {
                            encoder.release()
                            renderer.release()
                            return
                        }
                        activity.downloadProgress?.progress = frame * 100 / totalFrames
                        frame++
                        encoder.addFrame(finishedBitmap)
                    }
                    // The options object is reused for the logo with a fresh bounds pass and its
                    // sample size reset to 1, so the finished picture's sample size does not carry
                    // over.
                    options.inJustDecodeBounds = true
                    options.inSampleSize = 1
                    if (!activity.isGeneratingVideo) {
                        encoder.release()
                        renderer.release()
                        return
                    }
                    val taskType: Int? = activity.taskBrief?.taskType
                    // Wallpaper tasks (type 1) and type 2 tasks get their own end logo. Every
                    // other type, and a missing brief, uses the default logo.
                    val logoRes = when (taskType) {
                        1 -> R.drawable.video_finish_wallpaper
                        2 -> R.drawable.video_finish_land
                        else -> R.drawable.video_finish
                    }
                    BitmapFactory.decodeResource(activity.resources, logoRes, options)
                    options.inSampleSize = options.outWidth / 512
                    options.inJustDecodeBounds = false
                    if (!activity.isGeneratingVideo) {
                        encoder.release()
                        renderer.release()
                        return
                    }
                    val logo = BitmapFactory.decodeResource(activity.resources, logoRes, options)
                    for (index in 0 until 60) {
                        if (!activity.isGeneratingVideo) {
                            encoder.release()
                            renderer.release()
                            return
                        }
                        activity.downloadProgress?.progress = frame * 100 / totalFrames
                        frame++
                        encoder.addFrame(logo)
                    }
                    // On success the encoder is finished and released before the path is emitted.
                    // The renderer is released after the emit.
                    encoder.finish(true)
                    encoder.release()
                    emitter.onSuccess(videoPath)
                    renderer.release()
                } catch (e: Exception) {
                    // Crash reporting is sampled. A configured ratio at or below 0 counts as 100,
                    // so every error is reported. A ratio of 30 reports when the random value 0–99
                    // is below 30, about 30 percent of the time.
                    val manager = FirebaseRemoteConfigManager.getInstance()
                    val defaultRatio = manager.defaultValues["non_fatal_report_ratio"] as Long
                    val ratio = manager.getLong(defaultRatio, "non_fatal_report_ratio")
                    if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    encoder.release()
                    renderer.release()
                    if (!emitter.isDisposed()) {
                        emitter.onError(e)
                    }
                }
            }
        }
        // Encoding runs on the io scheduler and the observer runs on the main thread. The
        // disposable kept in onSubscribe is disposed in onDestroy.
        val single = SingleCreate(source).subscribeOn(SchedulerProvider.io)
        ObserveOnSingle(single, MainThreadScheduler.get()).subscribe(object : SingleObserver<String> {
            // On failure the loading state is cleared, a failure toast is shown and the error is
            // logged as an analytics event.
            override fun onError(e: Throwable) {
                e.toString()
                hideLoading()
                ToastHelper.makeText(
                    this@TaskFinishedWithRecommendListActivity,
                    R.string.toast_message_share_video_fail,
                    0
                ).show()
                val bundle = BundleUtils.bundleOf("type", "Failed to share video")
                Analytics.logEvent(bundle, "ErrorMessage_onCreate")
            }

            override fun onSubscribe(d: Disposable) {
                videoDisposable = d
            }

            // Marks the video as generated, so a later tap shares the cached file and onPause
            // keeps it.
            override fun onSuccess(t: String) {
                ivDownloadVideo?.isEnabled = true
                isVideoGenerated = true
                hideLoading()
                shareVideoFile(t)
            }
        })
    }

    /**
     * Saves the finished image. Missing permission requests code 1001, which reruns this method.
     * The save work is either run now, when download ads are finished, or stored as pendingAction
     * for showDownloadAd to run after the ad.
     */
    fun downloadImage() {
        val permissions = PermissionUtils.storagePermissions
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            Analytics.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(this, permissions, 1001)
            return
        }
        showLoading(true)
        val action: () -> Unit = {
            val single = SingleCreate(WallpaperSaveSource(this)).subscribeOn(SchedulerProvider.io)
            ObserveOnSingle(single, MainThreadScheduler.get()).subscribe(TaskFinishedImageObserver(this))
        }
        pendingAction = action
        // When canDisplay is already false, the action runs here and is cleared. The call to
        // showDownloadAd below then runs only the empty placeholder.
        if (!canDisplay) {
            action()
            pendingAction = {}
        }
        showDownloadAd()
    }

    /**
     * Same flow as downloadImage for animated tasks. It uses permission code 1003 and does not
     * enlarge the watermark.
     */
    fun downloadGif() {
        val permissions = PermissionUtils.storagePermissions
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            Analytics.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(this, permissions, 1003)
            return
        }
        showLoading(false)
        val action: () -> Unit = {
            val completable = ActionCompletable(DownloadAction(this, 1)).subscribeOn(SchedulerProvider.io)
            ObserveOnCompletable(completable, MainThreadScheduler.get()).subscribe(TaskFinishedGifObserver(this))
        }
        pendingAction = action
        if (!canDisplay) {
            action()
            pendingAction = {}
        }
        showDownloadAd()
    }

    /**
     * Marks continue as clicked. The first time, if remote config allows, the rate-us dialog is
     * shown and the screen leaves without an ad. Otherwise the continue ad is shown, unless the
     * user came from a journey or a next group picture is known.
     */
    fun onContinue(fromButton: Boolean) {
        PrefsUtils.putBoolean(this, "prefAppContinueClicked", true)
        if (!PrefsUtils.getBoolean(this, "prefRateUsDialogShowed", false)) {
            val manager = FirebaseRemoteConfigManager.getInstance()
            val defaultValue = manager.defaultValues["enable_rate_us_dialog"] as Boolean
            if (manager.getBoolean("enable_rate_us_dialog", defaultValue)) {
                RateUsDialogHelper.show(this, "type_shared_preference")
                finishAndNavigate()
                return
            }
        }
        if (fromPage != "journey" && (group == null || groupModuleKey == null || nextTaskBrief == null)) {
            showContinueAd(null)
        } else {
            finishAndNavigate()
        }
    }

    /**
     * The wallpaper layout keeps its controls in the activity layout; other layouts keep them in
     * the adapter's header, which returns null until the header exists.
     */
    fun findHeaderView(id: Int): View? {
        return if (finishType == 1) {
            findViewById(id)
        } else {
            recommendAdapter?.findHeaderViewById(id)
        }
    }

    /**
     * Event prefix for button clicks: wallpaper tasks (type 1) get their own name, and every other
     * case, including a missing brief, uses TaskFinishedActivity.
     */
    fun getPageName(): String {
        return if (taskBrief?.taskType == 1) "Wallpaper_TaskFinishedActivity" else "TaskFinishedActivity"
    }

    /**
     * Request 1001 with RESULT_OK allows the preview again. Request 112 marks that sharing
     * happened when a share target is set, then hides the loading overlay. Request 114 with
     * RESULT_OK plays the diamond and hint reward animations that the daily-quest screen returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            canPlayPreview = true
            startPreviewAnimation(paintingTask)
        } else if (requestCode == 112) {
            if (ShareUtils.shareTarget != null) {
                // Below API 26 the flag is written through PrefsUtils. From API 26 it goes to
                // misc_prefs directly with an asynchronous apply.
                if (Build.VERSION.SDK_INT < 26) {
                    PrefsUtils.putBoolean("prefShared", true)
                } else {
                    val sharedPreferences = applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putBoolean("prefShared", true).apply()
                }
            }
            hideLoading()
        } else {
            if (AppConfig.enableDailyQuest && requestCode == 114 && resultCode == RESULT_OK) {
                val diamondCount = data?.getIntExtra("KEY_DIAMOND_COUNT", 0) ?: 0
                val view = tvAnimDiamondCount
                // The diamond label only animates for a positive count: two pulses to 105 percent
                // scale over one second, after which DiamondAnimatorListener runs.
                if (view != null && diamondCount > 0) {
                    view.text = getString(R.string.add_n, diamondCount)
                    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.05f, 1.0f, 1.05f, 1.0f)
                    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.05f, 1.0f, 1.05f, 1.0f)
                    val set = AnimatorSet()
                    set.duration = 1000L
                    set.addListener(DiamondAnimatorListener(view))
                    set.play(scaleX).with(scaleY)
                    set.start()
                }
                val hintCount = data?.getIntExtra("KEY_HINT_COUNT", 0) ?: 0
                if (hintCount > 0) {
                    tvHintCount?.text = getString(R.string.achievement_task_list_get_hint_animation, hintCount)
                    ivHintLight?.setImageResource(R.drawable.hint_animation_change_image)
                    val drawable = ivHintLight?.drawable as AnimationDrawable?
                    drawable?.start()
                    hintAnimationLayout?.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(this, R.anim.hint_animation_scale)
                    animation.setAnimationListener(HintAnimationListener(this))
                    hintAnimationLayout?.startAnimation(animation)
                }
            }
        }
    }

    /**
     * Back does nothing while an ad is loading. Otherwise it logs a back click and takes the same
     * path as the continue button.
     */
    override fun onBackPressed() {
        if (loadingAdView.visibility == View.VISIBLE) {
            return
        }
        val eventName = getPageName() + "_onClick"
        val bundle = BundleUtils.bundleOf("button", "back")
        Analytics.logEvent(bundle, eventName)
        onContinue(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes the literal Null. That value skips the achievement block and
        // matches no stored task sets.
        val target_id = intent.getStringExtra("extra_id") ?: "Null"
        HolidayEventHelper.matchEvent("Christmas", target_id)
        HolidayEventHelper.matchEvent("Thanksgiving", target_id)
        val isMovieTask = PrefsUtils.getStringSet(this, "prefMovieTaskIdSet").contains(target_id)
        val isSwimTask = PrefsUtils.getStringSet(this, "prefSwimTaskIdSet").contains(target_id)
        val isGreetingCard = PrefsUtils.getString(this, "pref2023EasterGreetingCardTaskId") == target_id
        if (isMovieTask) {
            // pick a random movie task that is not finished yet, or fall back to the reward page
            CoroutineScope(DelayKt.createJob()).launch(Dispatchers.IO) {
                val context: Context = this@TaskFinishedWithRecommendListActivity
                val sharedPreferences = context.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                val movieTaskIds = HashSet(PrefsUtils.getStringSet(sharedPreferences, "prefMovieTaskIdSet"))
                val doneTaskIds = BadgeRepository.getExecuteStates(ExecuteStatus.Done).map { it.taskId }
                val unfinishedTaskIds = movieTaskIds.filter { !doneTaskIds.contains(it) }
                movieNextId = unfinishedTaskIds.randomOrNull(Random) ?: "movie_reward"
            }
        }
        if (isSwimTask) {
            val set = PrefsUtils.getStringSet(this, "prefSwimTaskFinishedIdSet")
            set.add(target_id)
            PrefsUtils.putStringSet(this, "prefSwimTaskFinishedIdSet", set)
        }
        isGreetingCardTask = isGreetingCard
        fromPage = intent.getStringExtra("from") ?: ""
        finishType = intent.getIntExtra("extra_type", 0)
        // finishAdShown is shared by all instances, so each new finish screen clears the value
        // left by the previous one.
        finishAdShown = false
        val collectDialogViewModel = ViewModelProviders.of(this, CollectDialogViewModelFactory(application))
            .get(CollectDialogViewModel::class.java)
        preloadContinueAd()
        if (isMovieTask && HolidayEventHelper.matchEvent("MovieEvent", target_id)) {
            val bundle = BundleUtils.bundleOf("cardName", target_id)
            Analytics.logEvent(bundle, "FilmEvent_TaskFinish_onCreate")
        }
        if (target_id != "Null") {
            val finishSet = PrefsUtils.getStringSet(this, "prefTaskFinishIdSet")
            // At most 80 distinct finished ids are stored, and an id is only counted once.
            // Milestone sizes map to achievement indices: for example, the 7th distinct finish
            // unlocks index 11, while the 6th unlocks none.
            if (finishSet.size < 80 && !finishSet.contains(target_id)) {
                finishSet.add(target_id)
                PrefsUtils.putStringSet(this, "prefTaskFinishIdSet", finishSet)
                val countIndex = when (finishSet.size) {
                    1 -> 5
                    2 -> 6
                    3 -> 7
                    4 -> 8
                    5 -> 9
                    7 -> 11
                    8 -> 12
                    10 -> 13
                    12 -> 14
                    15 -> 15
                    20 -> 16
                    25 -> 17
                    30 -> 18
                    40 -> 19
                    50 -> 20
                    70 -> 21
                    80 -> 22
                    else -> 0
                }
                if (countIndex != 0) {
                    val achievementId = AchievementIds.idOf(countIndex)
                    if (achievementId.isNotEmpty()) {
                        AchievementReporter.unlock(achievementId)
                    }
                }
                val currentTimeMillis = System.currentTimeMillis()
                // extra achievements for the first 72 hours
                if (((currentTimeMillis - PaintingApplication.getInstallTime()) / 3600000).toInt() <= 72) {
                    val newbieIndex = when (finishSet.size) {
                        4 -> 23
                        6 -> 24
                        8 -> 25
                        10 -> 26
                        else -> 0
                    }
                    if (newbieIndex != 0) {
                        val achievementId = AchievementIds.idOf(newbieIndex)
                        if (achievementId.isNotEmpty()) {
                            AchievementReporter.unlock(achievementId)
                        }
                    }
                }
            }
            // A finished picture whose id equals a zodiac token is marked finished. When all of
            // them are finished and the dialog has not been shown, a non-cancelable dialog offers
            // close and download, each running its task blocking.
            val constellation = Zodiac.values().firstOrNull { it.token == target_id }
            if (constellation != null) {
                ConstellationInfo.constellationInfo.finish(constellation)
                if (ConstellationInfo.constellationInfo.isAllFinished &&
                    !ConstellationInfo.constellationInfo.shownFinishDialog
                ) {
                    val dialog = ConstellationFinishDialog()
                    dialog.isCancelable = false
                    dialog.arguments = Bundle()
                    dialog.listener = object : ConstellationFinishDialog.Listener {
                        override fun onClose() {
                            AppUtils.runBlockingTask(ConstellationCloseTask(this@TaskFinishedWithRecommendListActivity, null))
                        }

                        override fun onDownload() {
                            AppUtils.runBlockingTask(ConstellationDownloadTask(this@TaskFinishedWithRecommendListActivity, null))
                        }
                    }
                    dialog.show(supportFragmentManager, "constellations_finish")
                }
            }
        }
        setContentView(
            if (finishType == 1) R.layout.activity_wallpaper_task_finished_with_recommend else R.layout.activity_task_finished_with_recommend
        )
        val floatingContinue: AppCompatTextView? = findViewById(R.id.tv_floating_continue)
        tvFloatingContinue = floatingContinue
        floatingContinue?.setOnClickListener(FinishClickListener(this, 0))
        val mask: View? = findViewById(R.id.v_whole_screen_mask)
        wholeScreenMask = mask
        // The empty listener makes the full-screen mask consume taps, so views underneath cannot
        // be clicked while it is shown.
        mask?.setOnClickListener { }
        val header: ConstraintLayout? = findViewById(R.id.cl_wallpaper_recommend_list_header)
        recommendListHeader = header
        if (header != null) {
            header.visibility = if (PaintingApplication.isRecommendEnabled()) View.VISIBLE else View.GONE
        }
        // Touches on the wallpaper scroll helper drive the recycler. The fling velocity is negated
        // because a downward finger fling should scroll the content up. distanceY from onScroll is
        // already in the recycler's scroll direction.
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                rvFinishWithRecommendTaskList.fling(0, -velocityY.roundToInt())
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                rvFinishWithRecommendTaskList.scrollBy(0, distanceY.roundToInt())
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })
        val scrollHelper: View? = findViewById(R.id.v_wallpaper_scroll_helper)
        wallpaperScrollHelper = scrollHelper
        scrollHelper?.setOnTouchListener(TouchHandler(gestureDetector, 2))
        // Greeting-card tasks give the adapter the Easter key. That key also stops the
        // recommendation list from loading further below.
        val easterKey: String? = if (isGreetingCard) "Easter" else null
        recommendAdapter = FinishRecommendAdapter(
            easterKey,
            this.applicationContext,
            PaintingApplication.isRecommendEnabled(),
            finishType
        )
        val spanCount = if (DeviceUtils.isTablet(this)) 4 else 2
        val layoutManager: GridLayoutManager = if (finishType == 1) {
            WallpaperRecommendListGridLayoutManager(this, spanCount)
        } else {
            GridLayoutManager(this, spanCount)
        }
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // In the wallpaper layout, item 0 and full-span items take a whole row. In other layouts,
        // items 0 and 1, the last item and full-span items take a whole row. For example, a phone
        // with 12 items has 2 columns, and items 0, 1 and 11 span both.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = recommendAdapter
                return if (finishType == 1) {
                    if (position == 0 || (adapter != null && adapter.isFullSpanItem(position))) spanCount else 1
                } else {
                    if (position == 0 || position == 1 ||
                        (adapter != null && position == adapter.itemCount - 1) ||
                        (adapter != null && adapter.isFullSpanItem(position))
                    ) spanCount else 1
                }
            }
        }
        rvFinishWithRecommendTaskList = findViewById(R.id.rv_finish_with_recommend_list)
        if (recommendAdapter != null) {
            rvFinishWithRecommendTaskList.layoutManager = layoutManager
            val spacing = resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)
            rvFinishWithRecommendTaskList.addItemDecoration(GridSpacingDecoration(spacing))
        }
        val adapter = recommendAdapter
        if (adapter != null) {
            // onHeaderCreated does most of the setup, because header views exist only after the
            // adapter has inflated its header. Every field it fills is null or uninitialised
            // before then.
            adapter.headerListener = object : FinishRecommendAdapter.HeaderListener {
                override fun onHeaderCreated() {
                    val activity = this@TaskFinishedWithRecommendListActivity
                    val finishedTaskId = activity.intent.getStringExtra("extra_id") ?: "Null"
                    val from = activity.intent.getStringExtra("from")
                    val resId = activity.intent.getStringExtra("extra_id") ?: ""
                    activity.rewardNotifyView = activity.findViewById(R.id.reward_notify)
                    activity.rewardMask = activity.findViewById(
                        activity.resources.getIdentifier("v_reward_mask", "id", activity.packageName)
                    )
                    activity.lottieStoryEventReward = activity.findViewById(
                        activity.resources.getIdentifier("lottie_story_event_reward", "id", activity.packageName)
                    )
                    // Story events with a reward count of 2 or 3 add that reward, show the mask
                    // and play the matching Lottie file. StoryRewardAnimatorListener handles what
                    // follows.
                    val rewardCount = CommonStoryEventInfo.commonStoryEventInfo.getRewardCountByTaskId(resId)
                    if (rewardCount in 2..3) {
                        CommonStoryEventInfo.commonStoryEventInfo.addReward(rewardCount)
                        activity.rewardMask?.visibility = View.VISIBLE
                        val rewardView = activity.lottieStoryEventReward
                        if (rewardView != null) {
                            rewardView.visibility = View.VISIBLE
                            rewardView.setAnimation(
                                when (rewardCount) {
                                    2 -> "story_event_reward_2.json"
                                    3 -> "story_event_reward_3.json"
                                    else -> null
                                }
                            )
                            rewardView.addAnimatorListener(StoryRewardAnimatorListener(activity))
                            rewardView.playAnimation()
                        }
                    }
                    if (activity.isGreetingCardTask) {
                        activity.etLeaveMessage =
                            activity.recommendAdapter?.findHeaderViewById(R.id.tv_leave_message) as AppCompatEditText?
                        activity.tgCard = activity.recommendAdapter?.findHeaderViewById(R.id.tg_card) as ConstraintLayout?
                        activity.etLeaveMessage?.addTextChangedListener(LeaveMessageWatcher(activity))
                    }
                    val currentAdapter = activity.recommendAdapter
                    val headerView = currentAdapter?.headerView
                    // The id is resolved by name through the adapter's context, and the view is
                    // looked up inside the header view.
                    activity.loadingContinue = if (currentAdapter != null && headerView != null) {
                        headerView.findViewById(
                            currentAdapter.context.resources.getIdentifier("loading_continue", "id", currentAdapter.context.packageName)
                        )
                    } else {
                        null
                    }
                    val continueView = activity.findHeaderView(R.id.tv_continue) as AppCompatTextView?
                    activity.tvContinue = continueView
                    continueView?.setOnClickListener(FinishClickListener(activity, 0))
                    val closeView = activity.findHeaderView(R.id.iv_close) as AppCompatImageView?
                    closeView?.setOnClickListener(FinishClickListener(activity, 3))
                    val moreFeatures = activity.findHeaderView(R.id.tv_more_features) as AppCompatTextView?
                    activity.tvMoreFeatures = moreFeatures
                    moreFeatures?.setOnClickListener(FinishClickListener(activity, 5))
                    val setWallpaperIcon = activity.findHeaderView(R.id.iv_set_as_wallpaper) as AppCompatImageView?
                    setWallpaperIcon?.setOnClickListener(FinishClickListener(activity, 2))
                    val setWallpaperText = activity.findHeaderView(R.id.tv_set_as_wallpaper) as AppCompatTextView?
                    activity.tvSetAsWallpaper = setWallpaperText
                    setWallpaperText?.setOnClickListener(FinishClickListener(activity, 2))
                    activity.clContainer = activity.recommendAdapter?.findHeaderViewById(R.id.cl_container) as ConstraintLayout?
                    val downloadIcon = activity.findHeaderView(R.id.iv_download) as AppCompatImageView?
                    activity.ivDownload = downloadIcon
                    // The download and share controls are enabled only if the painting task was
                    // already loaded when the header was built.
                    downloadIcon?.isEnabled = activity.paintingTask != null
                    activity.ivDownload?.setOnClickListener(FinishClickListener(activity, 4))
                    val downloadText = activity.findHeaderView(R.id.tv_download) as AppCompatTextView?
                    activity.tvDownload = downloadText
                    downloadText?.isEnabled = activity.paintingTask != null
                    activity.tvDownload?.setOnClickListener(FinishClickListener(activity, 4))
                    activity.ivHeader = activity.recommendAdapter?.findHeaderViewById(R.id.iv_header) as AppCompatImageView?
                    activity.ivPreviewBg = activity.recommendAdapter?.findHeaderViewById(R.id.iv_preview_bg) as AppCompatImageView?
                    activity.lottiePreviewAnimation =
                        activity.findHeaderView(R.id.lottie_preview_animation) as LottieAnimationView?
                    activity.tvDownloadVideo = activity.findHeaderView(R.id.tv_download_video) as AppCompatTextView?
                    val downloadVideoIcon = activity.findHeaderView(R.id.iv_download_video) as AppCompatImageView?
                    activity.ivDownloadVideo = downloadVideoIcon
                    downloadVideoIcon?.setOnClickListener(ClickHandler5(activity, 12))
                    activity.tvDownloadVideo?.setOnClickListener(ClickHandler5(activity, 12))
                    val shareIcon = activity.findHeaderView(R.id.iv_share) as AppCompatImageView?
                    activity.ivShare = shareIcon
                    shareIcon?.isEnabled = activity.paintingTask != null
                    activity.ivShare?.setOnClickListener(FinishClickListener(activity, 1))
                    val shareText = activity.findHeaderView(R.id.tv_share) as AppCompatTextView?
                    activity.tvShare = shareText
                    shareText?.isEnabled = activity.paintingTask != null
                    activity.tvShare?.setOnClickListener(FinishClickListener(activity, 1))
                    // For finishType 2 the preview background image is cleared and its ratio is
                    // set to 4:3 by cloning and reapplying the container's constraints.
                    if (activity.finishType == 2) {
                        activity.ivPreviewBg?.setImageResource(0)
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(activity.clContainer)
                        val previewBg = activity.ivPreviewBg
                        if (previewBg != null) {
                            constraintSet.setDimensionRatio(previewBg.id, "4:3")
                        }
                        constraintSet.applyTo(activity.clContainer)
                    }
                    activity.ivTagLabel = activity.recommendAdapter?.findHeaderViewById(R.id.iv_tag_label) as AppCompatImageView?
                    activity.ivWatermark = activity.recommendAdapter?.findHeaderViewById(R.id.iv_watermark) as AppCompatImageView?
                    if (activity.finishType != 1) {
                        Analytics.logEvent("WaterMark_CloseButton_show")
                        activity.ivWatermark?.setOnClickListener(ImageActionClickListener(activity, 0))
                    }
                    val videoController = activity.findHeaderView(R.id.iv_video_controller) as AppCompatImageView?
                    activity.ivVideoController = videoController
                    videoController?.setOnClickListener(VideoControllerClickListener(0, activity, resId))
                    activity.runOnUiThread(UiRunnable(activity, 12))
                    activity.dailyQuestLayout = activity.findHeaderView(R.id.daily_quest) as ConstraintLayout?
                    activity.badgeQuestGuide = activity.findViewById(R.id.badge_quest_guide)
                    val diamondAddContainer =
                        activity.recommendAdapter?.findHeaderViewById(R.id.cl_diamond_add_container) as ConstraintLayout?
                    if (diamondAddContainer != null) {
                        // With the diamond store disabled the container is hidden, but it keeps
                        // its click listener.
                        if (!AppConfig.enableDiamondStore) {
                            diamondAddContainer.visibility = View.GONE
                        }
                        diamondAddContainer.setOnClickListener(TabClickListener2(activity, 11))
                    }
                    activity.tvDiamondCount =
                        activity.recommendAdapter?.findHeaderViewById(R.id.tv_diamond_count) as AppCompatTextView?
                    activity.tvAnimDiamondCount =
                        activity.recommendAdapter?.findHeaderViewById(R.id.anim_diamond_count) as AppCompatTextView?
                    activity.ivHintLight = activity.recommendAdapter?.findHeaderViewById(com.coloring.book.festival.paint.by.numbers.R.id.light) as ImageView?
                    activity.hintAnimationLayout =
                        activity.recommendAdapter?.findHeaderViewById(R.id.hint_animation) as RelativeLayout?
                    activity.tvHintCount = activity.recommendAdapter?.findHeaderViewById(R.id.tv_hint_count) as AppCompatTextView?
                    var questTarget = 10
                    if (!AppConfig.enableDailyQuest) {
                        activity.dailyQuestLayout?.visibility = View.GONE
                    } else {
                        val date = SimpleDateFormat("yy_MM_dd", Locale.getDefault()).format(Date())
                        if (date != PrefsUtils.getPreferences().getString("prefKeepPaintingTodayDate", "")) {
                            PrefsUtils.putString("prefKeepPaintingTodayDate", date)
                            PrefsUtils.putStringSet(HashSet(), "prefKeepPaintingShownSet")
                            PrefsUtils.putInt(0, "prefDailyQuestCount")
                            PrefsUtils.putInt(0, "prefDailyQuestLevel")
                        }
                        val questCount = PrefsUtils.getPreferences().getInt("prefDailyQuestCount", 0) + 1
                        PrefsUtils.putInt(questCount, "prefDailyQuestCount")
                        if (questCount <= 10) {
                            Analytics.logEvent("DailyTask_Notification_onCreate")
                            activity.dailyQuestLayout?.visibility = View.VISIBLE
                            if (questCount <= 3) {
                                questTarget = 3
                            } else if (questCount <= 5) {
                                questTarget = 5
                            }
                            val descView: TextView? = activity.dailyQuestLayout?.findViewById(R.id.desc)
                            val progressView: TextView? = activity.dailyQuestLayout?.findViewById(R.id.tv_progress)
                            val progressBar: ProgressBar? = activity.dailyQuestLayout?.findViewById(R.id.daily_progress)
                            descView?.text = activity.getString(R.string.daily_quest_des, questTarget)
                            progressView?.text = activity.getString(R.string.m_over_n, questCount, questTarget)
                            progressBar?.max = questTarget
                            progressBar?.progress = questCount
                            // The banner fades out over one second after a four-second delay. The
                            // animator is kept so that onDestroy can cancel it.
                            val questLayout = activity.dailyQuestLayout as ConstraintLayout
                            val animator = ObjectAnimator.ofFloat(questLayout, "alpha", 1.0f, 0.0f)
                            activity.dailyQuestAnimator = animator
                            animator?.duration = 1000L
                            activity.dailyQuestAnimator?.startDelay = 4000L
                            activity.dailyQuestAnimator?.addListener(DailyQuestAnimatorListener(activity))
                            activity.dailyQuestAnimator?.start()
                        } else {
                            activity.dailyQuestLayout?.visibility = View.GONE
                        }
                    }
                    val useTransition = activity.intent.getBooleanExtra("extra_transition", false)
                    val type = activity.finishType
                    // For finishType 0 and 2 with the transition extra, the enter transition waits
                    // until EnterTransitionListener lets it start. The preview load is posted to
                    // the recycler's message queue with the same flag.
                    if ((type == 0 || type == 2) && useTransition) {
                        activity.supportPostponeEnterTransition()
                        activity.window.sharedElementEnterTransition.addListener(EnterTransitionListener(activity))
                    }
                    val finishedImagePath = PaintingTask.getFinishedImagePath(activity, resId)
                    activity.ivPreviewAnimation = activity.findHeaderView(R.id.iv_preview_animation) as AppCompatImageView?
                    activity.rvFinishWithRecommendTaskList.post(
                        PreviewLoadRunnable(activity, resId, finishedImagePath, useTransition)
                    )
                    val maskId = activity.resources.getIdentifier("iv_preview_mask", "id", activity.packageName)
                    activity.ivPreviewMask = activity.recommendAdapter?.findHeaderViewById(maskId) as AppCompatImageView?
                    val briefTaskId = activity.intent.getStringExtra("extra_id")
                    // With a task id, the brief and unlock data are observed. Without one, the
                    // screen moves on and finishes immediately.
                    if (briefTaskId != null && !TextUtils.isEmpty(briefTaskId)) {
                        val resourceViewModel = ViewModelProvider(activity, SimpleViewModelFactory(1))
                            .get(ResourceViewModel::class.java)
                        activity.model = ViewModelProviders.of(
                            activity,
                            PaintingTaskBriefViewModelFactory(activity.application, briefTaskId)
                        ).get(PaintingTaskBriefViewModel::class.java)
                        activity.model.taskBrief.observe(activity, TaskBriefObserver(activity, briefTaskId))
                        activity.downloadProgress =
                            activity.recommendAdapter?.findHeaderViewById(R.id.download_progress) as ProgressBar?
                        val unlockData = activity.model.taskUnlockData
                        unlockData.observe(activity, UnlockInfoObserver(unlockData, activity, briefTaskId, resourceViewModel))
                    } else {
                        activity.finishAndNavigate()
                    }
                    if (AppConfig.enableBadgeEvent) {
                        val badgeTaskId = activity.intent.getStringExtra("extra_id")
                        if (badgeTaskId != null) {
                            val badgeInfoViewModel = ViewModelProvider(activity, BadgeInfoViewModelFactory(activity.application, 0))
                                .get(BadgeInfoViewModel::class.java)
                            badgeInfoViewModel.getBadgeInfo().observe(activity, BadgeInfoObserver(activity, badgeTaskId))
                        }
                    }
                    // Preloads the continue ad when its frequency rule allows. With the remote
                    // flag on, it also loads through AdManager, regardless of the source or the
                    // rule.
                    if (AdEvents.shouldShow(activity, "ad_continue", false)) {
                        if (AdConfig.isMaxSource("continue")) {
                            AdManager.loadAd(activity, "continue")
                        } else {
                            AdConfig.loadAd(activity, "continue", continueAdLocations, false)
                        }
                    }
                    if (FirebaseRemoteConfigManager.getInstance(activity).isContinueAdPreloadEnabled()) {
                        AdManager.loadAd(activity, "continue")
                    }
                    AppUtils.runBlockingTask(FinishRecordTask(activity, finishedTaskId, null))
                    // The finish-detail ad shows at most once here. When it is shown,
                    // finishAdShown blocks the daily-quest reward check and canShowFinishDetailAd
                    // is cleared, so showContinueAd will not try it again.
                    val finishAdListener = FinishAdListener(activity)
                    if (AdEvents.shouldShow(activity, "ad_finish_detail", true)) {
                        activity.canShowFinishDetailAd = true
                        val ready = if (AdConfig.isMaxSource("finish")) {
                            AdManager.isAdReady("finish")
                        } else {
                            AdConfig.isAnyAdReady(activity, PaintingTaskActivity.finishAdLocations)
                        }
                        if (ready) {
                            if (AdConfig.isMaxSource("finish")) {
                                if (AdManager.isAdReady("finish")) {
                                    finishAdShown = true
                                    AdManager.showAd("finish", finishAdListener)
                                }
                            } else {
                                val placements = PaintingTaskActivity.finishAdLocations
                                if (AdConfig.isAnyAdReady(activity, placements)) {
                                    finishAdShown = true
                                    AdConfig.showAd(activity, "finish", placements, finishAdListener)
                                }
                            }
                            AdEvents.logEvent("ad_finish_detail")
                            activity.canShowFinishDetailAd = false
                            Analytics.logAdEvent("finish")
                        }
                    }
                    // Card callbacks depend on these view models (for example canAfford and
                    // hasTicket). They are created here, before the item listener is attached at
                    // the end of this method.
                    activity.billingViewModel = ViewModelProvider(activity).get(BillingViewModel::class.java)
                    activity.billingViewModel.purchaseLiveData.observe(activity, ResultObserver(activity, 2))
                    activity.billingViewModel.productDetails.observe(activity, SkuDetailsObserver(activity, 2))
                    activity.diamondViewModel = ViewModelProvider(activity, DiamondViewModelFactory(activity.application, 0))
                        .get(DiamondViewModel::class.java)
                    activity.diamondViewModel.diamondCount.observe(activity, DiamondCountObserver(activity, 2))
                    activity.ticketViewModel = ViewModelProvider(activity, TicketViewModelFactory(activity.application, 0))
                        .get(PurchaseViewModel::class.java)
                    val paintingTaskViewModel = ViewModelProviders.of(
                        activity,
                        PaintingTaskViewModelFactory(activity.application, finishedTaskId)
                    ).get(PaintingTaskViewModel::class.java)
                    paintingTaskViewModel.getPaintingTask()
                        .observe(activity, PaintingTaskObserver(activity, activity, finishedTaskId, from))
                    // Clears any old video from an earlier screen, so the first share encodes the
                    // current picture.
                    activity.deleteVideoCache()
                    JourneyStage.markTaskFinished(activity, finishedTaskId)
                    val stage = activity.intent.getIntExtra("extra_journey_stage", 0)
                    if (stage != 0) {
                        val journey = JourneyStage.findByStage(stage)
                        if (journey != null) {
                            val bundle = Bundle()
                            bundle.putString("extra_theme_name", journey.themeName)
                            bundle.putString("cardName", finishedTaskId)
                            Analytics.logEvent(bundle, "HalloweenJourney_TaskFinish_onCreate")
                        }
                    }
                    val single = SingleCreate(TaskLoadSource(0, activity, finishedTaskId)).subscribeOn(SchedulerProvider.io)
                    ObserveOnSingle(single, MainThreadScheduler.get()).subscribe(TaskLoadObserver(activity, finishedTaskId))
                    val achievementId = AchievementIds.idOf(4)
                    if (achievementId.isNotEmpty()) {
                        AchievementReporter.unlock(achievementId)
                    }
                    // Maps the source page to an analytics prefix. Unknown sources log nothing.
                    val eventPrefix: String? = when (from) {
                        "module_detail" -> "Collection"
                        "story_category" -> "StoryCategory"
                        "easter" -> "EasterEvent"
                        "story_event" -> "StoryPage"
                        "movie_event" -> "FilmEvent"
                        "badge_event" -> "BadgeEvent"
                        "badge_quest" -> "CollectionCategory"
                        "voting" -> "VoteEvent"
                        "puzzle_event" -> "PuzzleEvent"
                        "gallery" -> "Gallery"
                        "constellations" -> "GachaEvent"
                        "spd" -> "StPatrickEvent"
                        "ugc" -> "UGC"
                        "daily" -> "Daily"
                        "ChuckyStory" -> "ChuckyStory"
                        "scratch_card_event" -> "HalloweenScratch"
                        "princess_event" -> "PrincessEvent"
                        "card_event" -> "CardEvent"
                        "furious_racing" -> "RacingEvent"
                        "mothers_day" -> "MothersdayEvent"
                        "swim_event" -> "BikiniEvent"
                        else -> null
                    }
                    // Sources that had no story reward and are in the fixed set use
                    // _TaskFinishedActivity, every other case uses _TaskFinish. For example, daily
                    // without a reward logs Daily_TaskFinishedActivity_onCreate, while easter logs
                    // EasterEvent_TaskFinish_onCreate.
                    val eventSuffix = if (CommonStoryEventInfo.commonStoryEventInfo.getRewardCountByTaskId(finishedTaskId) <= 0 &&
                        from != null &&
                        from in setOf("module_detail", "voting", "gallery", "spd", "ugc", "daily")
                    ) {
                        "_TaskFinishedActivity"
                    } else {
                        "_TaskFinish"
                    }
                    if (eventPrefix != null) {
                        val eventName = eventPrefix + eventSuffix + "_onCreate"
                        val bundle = BundleUtils.bundleOf("cardName", finishedTaskId)
                        // Card events log a separate event for each matching card. Puzzle events
                        // (server-sourced only) and badge events put the event key into the main
                        // bundle, where a later match overwrites an earlier one.
                        when (from) {
                            "card_event" -> {
                                for (info in CardEventInfo.getCardInfoMap().values) {
                                    val resIds = info.resList.map { it.id }
                                    if (resIds.contains(finishedTaskId)) {
                                        val cardBundle = Bundle()
                                        cardBundle.putString("eventKey", info.id ?: "")
                                        Analytics.logEvent(cardBundle, "CardEvent_PaintingTask_onCreate")
                                    }
                                }
                            }
                            "puzzle_event" -> {
                                for (info in PuzzleEventInfo.getPuzzleInfoMap().values) {
                                    if (info.isFromServer) {
                                        val resIds = info.resList.map { it.id }
                                        if (resIds.contains(finishedTaskId)) {
                                            bundle.putString("eventKey", info.id ?: "")
                                        }
                                    }
                                }
                            }
                            "badge_event" -> {
                                for (info in BadgeEventInfo.getBadgeInfoMap().values) {
                                    val resIds = info.resList.map { it.id }
                                    if (resIds.contains(finishedTaskId)) {
                                        bundle.putString("eventKey", info.id ?: "")
                                    }
                                }
                            }
                        }
                        Analytics.logEvent(bundle, eventName)
                    }
                    // Attached last, after the view models that the card callbacks read have been
                    // created.
                    adapter.itemActionListener = activity.recommendItemClickListener
                    Analytics.logEvent("FinishedRecommend_Guide_onCreate")
                }

                // Scrolls down by the header container's height. Without a container it scrolls by
                // the recycler height minus the distance already scrolled, e.g. 1600 − 400 = 1200
                // px.
                override fun onGuideClicked() {
                    val recyclerView = rvFinishWithRecommendTaskList
                    val container = clContainer
                    val height = if (container != null) {
                        container.height
                    } else {
                        recyclerView.height - rvFinishWithRecommendTaskList.computeVerticalScrollOffset()
                    }
                    recyclerView.smoothScrollBy(0, height)
                    Analytics.logEvent("FinishedRecommend_Guide_onClick")
                }
            }
        }
        rvFinishWithRecommendTaskList.adapter = adapter
        // Wallpaper, greeting-card and no-recommendation screens drop the side margins and draw a
        // tiled background behind the container.
        if (finishType == 1 || isGreetingCardTask || !PaintingApplication.isRecommendEnabled()) {
            val params = rvFinishWithRecommendTaskList.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = 0
            params.rightMargin = 0
            rvFinishWithRecommendTaskList.layoutParams = params
            findViewById<View>(R.id.cl_container).setBackgroundResource(R.drawable.task_finish_tile_bg)
        }
        rvFinishWithRecommendTaskList.addOnScrollListener(TaskFinishedScrollListener(layoutManager, this))
        // The recommendation list is loaded only when recommendations are on and the task is not a
        // greeting card. In those other cases recommendListViewModel stays uninitialised.
        if (PaintingApplication.isRecommendEnabled() && easterKey == null) {
            recommendListViewModel = ViewModelProvider(
                this,
                EasterViewModelFactory(application, "", "recommend", false)
            ).get(EasterTaskViewModel::class.java)
            recommendListViewModel.getRecommendList(target_id).observe(this, RecommendListObserver(this, 5))
            val bundle = BundleUtils.bundleOf("from", "finish")
            Analytics.logEvent(bundle, "RecommendList_onCreate")
        }
        taskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        taskViewModel.getTasks().observe(this, UnlockedTasksObserver(this))
        recommendBillingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        loadingAdView = findViewById(R.id.loading_ad)
        collectView = findViewById(R.id.collect_view)
        hintRewardViewModel = ViewModelProviders.of(this, BadgeInfoViewModelFactory(application, 1))
            .get(HintRewardViewModel::class.java)
        // When exactly nine swim tasks are finished and the reward dialog was never shown, it is
        // shown once. The screen closes when the dialog is dismissed.
        val swimRewardShown = PrefsUtils.getBoolean(this, "prefKeySwimRewardDialog", false)
        if (PrefsUtils.getStringSet(this, "prefSwimTaskFinishedIdSet").size == 9 && !swimRewardShown) {
            val dialog = SwimRewardDialog()
            dialog.isCancelable = false
            dialog.onDismiss = {
                finish()
            }
            dialog.show(supportFragmentManager, "swim_event_reward")
            PrefsUtils.putBoolean(this, "prefKeySwimRewardDialog", true)
        }
        // A finished racing picture joins the event's finished set; its dialog's Go unlocks and opens the poster.
        val racing = FuriousRacingEventInfo.getFuriousRacingEventInfo()
        val finishedId = intent.getStringExtra("extra_id") ?: ""
        if (finishedId in racing.taskIdList) {
            racing.finishedTaskIdSet.add(finishedId)
            FuriousRacingEventDialog().also { it.listener = GoClickedListener(this) }.show(supportFragmentManager, "furious_racing_event")
        }
    }

    /**
     * Stops every piece of background work the screen started: the quest fade, the three
     * subscriptions, the video export, the ad timer and the preview timer. It then frees the
     * renderer and recycles the preview bitmap, so nothing draws into a recycled bitmap
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        dailyQuestAnimator?.cancel()
        videoDisposable?.dispose()
        shareDisposable?.dispose()
        downloadDisposable?.dispose()
        deleteVideoCache()
        isGeneratingVideo = false
        countDownTimer?.cancel()
        countDownTimer = null
        previewTimer?.cancel()
        previewTimer?.purge()
        previewTimer = null
        previewRenderer?.release()
        previewRenderer = null
        previewBitmapRef?.get()?.recycle()
        previewBitmapRef = null
    }

    /**
     * Leaving the screen cancels any running export. A partial video is deleted unless an export
     * had already finished, and the progress bar and video buttons are reset.
     */
    override fun onPause() {
        super.onPause()
        isGeneratingVideo = false
        if (!isVideoGenerated) {
            deleteVideoCache()
        }
        downloadProgress?.visibility = View.GONE
        downloadProgress?.progress = 0
        ivDownloadVideo?.isEnabled = true
        tvDownloadVideo?.isEnabled = true
    }

    /**
     * A result code of 0 means the permission was granted. Each request code reruns the action
     * that asked for it, and an empty or denied result does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                downloadImage()
            }
            1002 -> if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                shareVideo()
            }
            1003 -> if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                downloadGif()
            }
        }
    }

    /**
     * After a continue ad closes and the user returns, the screen moves on instead of resuming.
     * Otherwise a preview that onStop interrupted starts again.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
        if (continueAdShown) {
            finishAndNavigate()
            return
        }
        if (shouldResumePreview) {
            startPreviewAnimation(paintingTask)
        }
    }

    /**
     * Stops a running preview and notes it, so onStart can resume from the same frame.
     */
    override fun onStop() {
        super.onStop()
        isStarted = false
        if (isPreviewPlaying) {
            stopPreviewAnimation()
            shouldResumePreview = true
        }
    }

    /**
     * Computed once. Wallpaper screens use 80 percent of the screen width, e.g. 864 px for a 1080
     * px screen. Other screens use the laid-out preview width, or 512 when the view is missing or
     * not measured yet.
     */
    fun calculatePreviewSize(): Int {
        if (previewSize == 0) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            previewSize = if (finishType == 1) {
                (metrics.widthPixels * 0.8).toInt()
            } else {
                if ((ivPreviewAnimation?.width ?: 0) > 0) {
                    ivPreviewAnimation?.width ?: 0
                } else {
                    512
                }
            }
        }
        return previewSize
    }

    /**
     * Opens a recommended picture. The unlock is requested first. Then a card that is not
     * unlocked, while ads are on, goes through the continue ad, whose OpenTaskAction completes the
     * open. Jigsaw briefs throw. Every other case preloads the preview, starts the painting screen
     * and finishes.
     */
    fun openRecommendTask(position: Int, brief: PaintingTaskBrief, from: String?) {
        val id = brief.id
        if (clickedTaskIds.contains(id)) {
            return
        }
        model.unlockTask(id, unlockSource)
        if (!isAllUnlocked) {
            val unlocked = list.any { it.taskId == id }
            if (!unlocked) {
                if (AdFlags.adsEnabled) {
                    showContinueAd(OpenTaskAction(this, brief, id))
                    return
                }
            }
        }
        if (brief.isJigsaw) {
            brief.jigsawIsLandscape
            throw RuntimeException("Should not be here")
        }
        PaintingApplication.setPreloadItem(
            brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "",
            brief.taskType == 1
        )
        startActivitySafely(this, PaintingTaskActivity.simpleIntent(this, id, "recommend"))
        finish()
    }

    /**
     * Undoes showLoading. For greeting cards it re-enables the controls and restores the
     * watermark's zero margins and thumbnail only if showLoading enlarged it.
     */
    fun hideLoading() {
        setLoadingAdVisible(false)
        if (isGreetingCardTask) {
            ivVideoController?.visibility = View.VISIBLE
            etLeaveMessage?.isEnabled = true
            if (isWatermarkEnlarged) {
                val view = ivWatermark
                if (view != null) {
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    params.marginEnd = 0
                    params.bottomMargin = 0
                    view.layoutParams = params
                    view.setImageResource(R.drawable.ic_watermark_thumbnail)
                }
                isWatermarkEnlarged = false
            }
        }
    }

    /**
     * Loads the continue placement that download interstitials also use. This runs at creation and
     * after each download ad closes.
     */
    fun preloadContinueAd() {
        if (AdConfig.isMaxSource(adLocation)) {
            AdManager.loadAd(this, adLocation)
        } else {
            AdConfig.loadAd(this, adLocation, continueAdLocationList, false)
        }
    }

    /**
     * A touch that starts outside the focused text field clears focus and hides the keyboard. The
     * event is then dispatched as usual, so it still reaches its target.
     */
    fun handleDispatchTouchEvent(p0: MotionEvent): Boolean {
        if (p0 != null && p0.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus is AppCompatEditText) {
                // hide the keyboard when touching outside the focused text field
                val rect = Rect()
                currentFocus.getGlobalVisibleRect(rect)
                if (!rect.contains(p0.rawX.toInt(), p0.rawY.toInt())) {
                    currentFocus.clearFocus()
                    val systemService = getSystemService("input_method") as InputMethodManager
                    systemService.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(p0)
    }

    fun onContinueClick(fromButton: Boolean) {
        val eventName = getPageName() + "_onClick"
        val bundle = BundleUtils.bundleOf("button", "continue")
        Analytics.logEvent(bundle, eventName)
        onContinue(fromButton)
    }

    /**
     * Animated tasks save a GIF and other tasks save the finished image. For greeting cards, the
     * click event also records whether a message was typed.
     */
    fun onDownloadClick() {
        if (isAnimatedTask) {
            downloadGif()
        } else {
            downloadImage()
        }
        val eventName = getPageName() + "_onClick"
        val bundle = BundleUtils.bundleOf("button", "download")
        if (isGreetingCardTask) {
            bundle.putString("type", "thanksgiving")
            val length = etLeaveMessage?.text?.length ?: 0
            bundle.putString("sign", if (length > 0) "yes" else "no")
        }
        Analytics.logEvent(bundle, eventName)
        val taskId = intent.getStringExtra("extra_id")
        Analytics.logEventWithValue("TaskFinishedActivity_Download_onClick", taskId ?: "Null")
    }

    /**
     * Returns without a painting task. Glide loads the finished image center-cropped to the real
     * display size, and the wallpaper is then set on the io scheduler, with the result handled on
     * the main thread.
     */
    fun setAsWallpaper() {
        val task = paintingTask ?: return
        val windowManager = getSystemService("window") as WindowManager?
        val point = Point(0, 0)
        windowManager?.defaultDisplay?.getRealSize(point)
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val activity = this@TaskFinishedWithRecommendListActivity
                val completable = ActionCompletable(WallpaperAction(resource, activity)).subscribeOn(SchedulerProvider.io)
                ObserveOnCompletable(completable, MainThreadScheduler.get()).subscribe(WallpaperSetObserver(activity))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        Glide.with(this).asBitmap().load(File(PaintingTask.getFinishedImagePath(this, task.id)))
            .centerCrop().override(point.x, point.y).into(target)
        val eventName = getPageName() + "_onClick"
        val bundle = BundleUtils.bundleOf("button", "wallpaper")
        Analytics.logEvent(bundle, eventName)
    }

    /**
     * Animated tasks share the GIF without the large watermark; other tasks share the finished
     * image with it. Each path needs its data (brief or painting task) and otherwise shows
     * nothing, but the click is logged either way.
     */
    fun onShareClick() {
        if (isAnimatedTask) {
            val brief = taskBrief
            if (brief != null) {
                showLoading(false)
                val animGif = PaintingTask.getAnimGif(this, brief.id)
                val completable = ActionCompletable(GifShareAction(this, animGif)).subscribeOn(SchedulerProvider.io)
                ObserveOnCompletable(completable, MainThreadScheduler.get()).subscribe(ImageShareObserver(this))
            }
        } else {
            val task = paintingTask
            if (task != null) {
                showLoading(true)
                val finishedImagePath = PaintingTask.getFinishedImagePath(this, task.id)
                val completable = ActionCompletable(ImageShareAction(this, finishedImagePath, task))
                    .subscribeOn(SchedulerProvider.io)
                ObserveOnCompletable(completable, MainThreadScheduler.get()).subscribe(ImageShareObserver(this))
            }
        }
        val eventName = getPageName() + "_onClick"
        val bundle = BundleUtils.bundleOf("button", "share")
        if (isGreetingCardTask) {
            bundle.putString("type", "thanksgiving")
            val length = etLeaveMessage?.text?.length ?: 0
            bundle.putString("sign", if (length > 0) "yes" else "no")
        }
        Analytics.logEvent(bundle, eventName)
        val taskId = intent.getStringExtra("extra_id")
        Analytics.logEventWithValue("TaskFinishedActivity_Share_onClick", taskId ?: "Null")
    }

    fun onShareVideoClick() {
        shareVideo()
        val eventName = getPageName() + "_onClick"
        val bundle = BundleUtils.bundleOf("button", "video")
        if (isGreetingCardTask) {
            bundle.putString("type", "thanksgiving")
            val length = etLeaveMessage?.text?.length ?: 0
            bundle.putString("sign", if (length > 0) "yes" else "no")
        }
        Analytics.logEvent(bundle, eventName)
        val taskId = intent.getStringExtra("extra_id")
        Analytics.logEventWithValue("TaskFinishedActivity_ShareVideo_onClick", taskId ?: "Null")
    }

    /**
     * Animated tasks only make the Lottie view visible. Other tasks load the animation JSON and
     * images from the task's files, and a missing data file hides the view. The result arrives
     * through the load and failure listeners.
     */
    fun loadPreviewLottie(taskId: String) {
        if (isAnimatedTask) {
            lottiePreviewAnimation?.visibility = View.VISIBLE
            return
        }
        val file = File(PaintingTask.getAnimData(this, taskId))
        val stream = try {
            FileInputStream(file)
        } catch (e: FileNotFoundException) {
            lottiePreviewAnimation?.visibility = View.GONE
            return
        }
        val animImagesFolder = PaintingTask.getAnimImagesFolder(this, taskId)
        lottiePreviewAnimation?.setImageAssetDelegate(AnimImageAssetDelegate(animImagesFolder, 0))
        val loadTask = LottieCompositions.fromCallable(taskId, LottieJsonStreamCallable(stream, taskId))
        loadTask.addListener(LottieLoadListener(0, animImagesFolder, this))
        loadTask.addFailureListener(LottieFailureListener(this, 0))
    }

    /**
     * Uses the cached weak bitmap or decodes one at the preview size. The preview is cleared when
     * the path is empty or the decode fails. Wallpaper screens also draw the bitmap as the
     * container background before the Lottie preview loads.
     */
    fun showPreviewImage(taskId: String, imagePath: String) {
        if (imagePath.isNotEmpty()) {
            val reference = previewBitmapRef
            if (reference == null || reference.get() == null) {
                val bitmap = TaskPreviewRenderer.decodeBitmap(calculatePreviewSize(), imagePath)
                if (bitmap != null) {
                    previewBitmapRef = WeakReference(bitmap)
                }
            }
            val currentReference = previewBitmapRef
            if (currentReference != null) {
                ivPreviewAnimation?.setImageBitmap(currentReference.get())
            } else {
                ivPreviewAnimation?.setImageBitmap(null)
            }
        } else {
            ivPreviewAnimation?.setImageBitmap(null)
        }
        if (finishType == 1) {
            val drawable = BitmapDrawable(resources, previewBitmapRef?.get())
            findViewById<View>(R.id.cl_container).background = drawable
        }
        loadPreviewLottie(taskId)
    }

    /**
     * Logs a fixed trace line and reports the touch before handling it, then dispatches through
     * handleDispatchTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Logger.d("Bolts|SafeDK: Execution> Lcom/norsalix/art/activity/TaskFinishedWithRecommendListActivity;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z")
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return handleDispatchTouchEvent(ev)
    }

    /**
     * finishAdShown is shared by every instance of this screen. onCreate resets it, and the header
     * setup sets it when the finish ad is shown.
     */
    companion object {
        @JvmField
        var finishAdShown = false

        @JvmField
        val unlockAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_unlock")

        @JvmField
        val continueAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_continue")

        /**
         * Shows the reward banner fully opaque with the given count. The activity's
         * rewardNotifyCallback receives the end of the animation. rewardNotifyView must already be
         * set by onHeaderCreated.
         */
        @JvmStatic
        fun showRewardNotify(activity: TaskFinishedWithRecommendListActivity, count: Int) {
            activity.rewardNotifyView.visibility = View.VISIBLE
            activity.rewardNotifyView.alpha = 1.0f
            activity.rewardNotifyView.setNotifyCount(count)
            activity.rewardNotifyView.playNotifyAnimation(activity.rewardNotifyCallback)
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            id: String,
            type: String?,
            backType: Int,
            theme: String?,
            name: String?,
            brief: String?,
            preview: String?,
            moduleKey: String?
        ): Intent {
            // The transition extra is always false, so screens opened through this intent never
            // postpone their enter transition. The theme preview key must match the one
            // finishAndNavigate reads, character for character.
            return Intent(context, TaskFinishedWithRecommendListActivity::class.java).apply {
                putExtra("extra_id", id)
                putExtra("extra_type", backType)
                putExtra("from", type)
                putExtra("extra_transition", false)
                putExtra("extra_theme_key", theme)
                putExtra("extra_module_key", moduleKey)
                putExtra("extra_theme_name", name)
                putExtra("extra_theme_brief", brief)
                putExtra("extra_theme_preivew", preview)
            }
        }

        @JvmStatic
        fun startActivityForResultSafely(p0: ComponentActivity, p1: Intent?, p2: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (p1 == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(p1, "bolts")
            p0.startActivityForResult(p1, p2)
        }

        @JvmStatic
        fun startActivitySafely(p0: Context, p1: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (p1 == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(p1, "bolts")
            p0.startActivity(p1)
        }
    }
}
