/*
 * Shows a dialog for a limited-time constellation event: a star counter, twelve constellation
 * slots each paired with a painting task, share and download buttons, and a rewarded-video route
 * to more stars. onViewCreated binds views, copies the event's start and end into the shared
 * ConstellationInfo singleton, and wires listeners and LiveData observers. onResume and onPause
 * toggle pageResumed, which gates the bouncing get-more-stars button. Redeeming reveals a task
 * through playRewardAnimation, whose card leads back into onTaskClicked, and ConstellationsHelper
 * builds the fragment and does share and download work off the main thread.
 */
package com.ixvonix.lib

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ConstellationView
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView
import com.norsalix.art.view.ConstellationsStarView
import com.norsalix.art.view.ConstellationsTaskView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 限定星座Fragment
 */
class ConstellationsFragment : BaseDialogFragment(), LoadingHost {

    /**
     * darkThemeFlag is a lazy that always yields false, so isDarkTheme returns false and the light
     * layout and light gift drawable are the ones picked.
     */
    companion object {
        val darkThemeFlag = lazy { false }
    }

    lateinit var tvDate: AppCompatTextView
    lateinit var constellationsView1: ConstellationView
    lateinit var constellationsView2: ConstellationView
    lateinit var constellationsView3: ConstellationView
    lateinit var constellationsView4: ConstellationView
    lateinit var constellationsView5: ConstellationView
    lateinit var constellationsView6: ConstellationView
    lateinit var constellationsView7: ConstellationView
    lateinit var constellationsView8: ConstellationView
    lateinit var constellationsView9: ConstellationView
    lateinit var constellationsView10: ConstellationView
    lateinit var constellationsView11: ConstellationView
    lateinit var constellationsView12: ConstellationView
    lateinit var constellationsStarView: ConstellationsStarView
    lateinit var constellationsTaskView1: ConstellationsTaskView
    lateinit var constellationsTaskView2: ConstellationsTaskView
    lateinit var constellationsTaskView3: ConstellationsTaskView
    lateinit var constellationsTaskView4: ConstellationsTaskView
    lateinit var constellationsTaskView5: ConstellationsTaskView
    lateinit var constellationsTaskView6: ConstellationsTaskView
    lateinit var constellationsTaskView7: ConstellationsTaskView
    lateinit var constellationsTaskView8: ConstellationsTaskView
    lateinit var constellationsTaskView9: ConstellationsTaskView
    lateinit var constellationsTaskView10: ConstellationsTaskView
    lateinit var constellationsTaskView11: ConstellationsTaskView
    lateinit var constellationsTaskView12: ConstellationsTaskView
    lateinit var ivGiftImage: AppCompatImageView
    lateinit var tvShare: AppCompatTextView
    lateinit var tvDownload: AppCompatTextView
    lateinit var ivClose: AppCompatImageView
    lateinit var tvGetMoreStars: AppCompatTextView
    lateinit var rewardTaskAnimationView: ConstellationsRewardTaskAnimationView
    lateinit var loadingView: View

    /**
     * Ids in this set make both onTaskClicked and startTaskActivity return without doing anything;
     * this file only reads the set and never adds to it.
     */
    val shownTaskIds: MutableSet<String> = mutableSetOf()

    var paintingTaskViewModel: TaskViewModel? = null
    /**
     * Tasks whose taskId appears here bypass the rewarded hint ad in onTaskClicked and open
     * directly.
     */
    var unlockTasks: List<UnlockTaskInfo> = mutableListOf()
    /**
     * Handle returned by AdConfig.showHintAd in onTaskClicked, kept only so onDestroyView can
     * cancel it.
     */
    var countDownTimer: CountdownHandle? = null
    /**
     * True only between onResume and onPause; updateGetMoreStarsAnimation reads it so the bouncing
     * button stops while the page is hidden.
     */
    var pageResumed = false
    /**
     * The single running bounce animator, cancelled before any replacement is created so that
     * repeated updates never stack several infinite animators on one view.
     */
    var getMoreStarsAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the no-title
        // transparent theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()

        activity?.let {
            // If an "unlock" ad is already ready it is loaded straight away; otherwise the unlock
            // ad locations are preloaded so one can be ready by the time a task is tapped.
            if (AdManager.isAdReady("unlock")) {
                AdManager.loadAd(it, "unlock", true)
            } else {
                AdConfig.preloadAds(it, "unlock", PaintingTaskListFragment.unlockAdLocations, false)
            }
        }

        // The show event is logged only when the caller passed extra_from; newInstance always
        // writes that key, but its value can be null, and then nothing is logged.
        arguments?.getString("extra_from")?.let {
            val extra = bundleOf("from" to it)
            Analytics.logEvent(extra, "GachaEvent_show")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is picked from the same theme flag that updateShareButtons uses for the gift
        // drawable, so both always agree.
        val layoutId =
            if (ConstellationsHelper.isDarkTheme()) R.layout.fragment_constellations_dark else R.layout.fragment_constellations_light
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending hint-ad countdown so its callback cannot fire after the views are gone.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        pageResumed = false
        // With pageResumed now false, this call cancels the bounce animator and hides the button.
        updateGetMoreStarsAnimation()
    }

    override fun onResume() {
        super.onResume()
        pageResumed = true
        // Star counts can change while the page is paused, for instance after a rewarded video or
        // a painting screen, so the counter and all views derived from it are refreshed on every
        // resume.
        constellationsStarView.refresh()
        updateGetMoreStarsAnimation()
        updateShareButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is already detached, the method returns here before any view is bound or
        // any listener is set.
        val activity = activity ?: return
        tvDate = view.findViewById(R.id.tv_date)
        constellationsView1 = view.findViewById(R.id.constellation_view_1)
        constellationsView2 = view.findViewById(R.id.constellation_view_2)
        constellationsView3 = view.findViewById(R.id.constellation_view_3)
        constellationsView4 = view.findViewById(R.id.constellation_view_4)
        constellationsView5 = view.findViewById(R.id.constellation_view_5)
        constellationsView6 = view.findViewById(R.id.constellation_view_6)
        constellationsView7 = view.findViewById(R.id.constellation_view_7)
        constellationsView8 = view.findViewById(R.id.constellation_view_8)
        constellationsView9 = view.findViewById(R.id.constellation_view_9)
        constellationsView10 = view.findViewById(R.id.constellation_view_10)
        constellationsView11 = view.findViewById(R.id.constellation_view_11)
        constellationsView12 = view.findViewById(R.id.constellation_view_12)
        constellationsStarView = view.findViewById(R.id.constellation_star)
        constellationsTaskView1 = view.findViewById(R.id.constellation_task_1)
        constellationsTaskView2 = view.findViewById(R.id.constellation_task_2)
        constellationsTaskView3 = view.findViewById(R.id.constellation_task_3)
        constellationsTaskView4 = view.findViewById(R.id.constellation_task_4)
        constellationsTaskView5 = view.findViewById(R.id.constellation_task_5)
        constellationsTaskView6 = view.findViewById(R.id.constellation_task_6)
        constellationsTaskView7 = view.findViewById(R.id.constellation_task_7)
        constellationsTaskView8 = view.findViewById(R.id.constellation_task_8)
        constellationsTaskView9 = view.findViewById(R.id.constellation_task_9)
        constellationsTaskView10 = view.findViewById(R.id.constellation_task_10)
        constellationsTaskView11 = view.findViewById(R.id.constellation_task_11)
        constellationsTaskView12 = view.findViewById(R.id.constellation_task_12)
        ivGiftImage = view.findViewById(R.id.iv_gift)
        tvShare = view.findViewById(R.id.tv_share)
        tvDownload = view.findViewById(R.id.tv_download)
        ivClose = view.findViewById(R.id.iv_close)
        tvGetMoreStars = view.findViewById(R.id.iv_get_more_stars)
        rewardTaskAnimationView = view.findViewById(R.id.reward_animation_view)
        loadingView = view.findViewById(R.id.loading)

        // Dates come as three slash-separated integers; the year is dropped and month and day fill
        // the date string. A string with fewer than three parts, or one with a non-numeric part,
        // throws while parsing. Without arguments, fixed default dates are used.
        val startDate = arguments?.getString("extra_start_date") ?: "2023/4/28"
        val endDate = arguments?.getString("extra_end_date") ?: "2023/5/5"
        val (_, startMonth, startDay) = startDate.split("/").map { it.toInt() }
        val (_, endMonth, endDay) = endDate.split("/").map { it.toInt() }
        tvDate.text = getString(R.string.easter_date, startMonth, startDay, endMonth, endDay)
        // The event's interval, which isInInterval reads, is these days (the end day included).
        EventItem(startDate = startDate, endDate = endDate).let {
            // A null millis value becomes 0L, so a date that EventItem fails to parse yields an
            // interval starting or ending at the epoch.
            ConstellationInfo.constellationInfo.startAt = it.startMillis ?: 0L
            ConstellationInfo.constellationInfo.endAt = it.endMillis ?: 0L
        }

        constellationsStarView.setListener(object : ConstellationsStarView.Listener {
            override fun onRedeemClick() {
                val constellationInfo = ConstellationInfo.constellationInfo
                // Already all redeemed: the tap is ignored and the star view stays enabled.
                if (constellationInfo.isAllRedeemed()) return
                // The star view stays disabled until playRewardAnimation runs, which re-enables it
                // on each of its return paths, so taps cannot start a second redeem meanwhile.
                constellationsStarView.isEnabled = false
                Analytics.logEvent("GachaEvent_Start")
                val unlockConstellations =
                    Zodiac.values().asList().filterNot { constellationInfo.isRedeemed(it) }
                // With two or more constellations left, RandomRedeemTask chooses one. With exactly
                // one left there is nothing to choose, so it is redeemed here, animated, and its
                // slot view set to status 2 immediately.
                if (unlockConstellations.size > 1) {
                    val task =
                        RandomRedeemTask(this@ConstellationsFragment, unlockConstellations)
                    task.start()
                } else {
                    val constellation = unlockConstellations.firstOrNull()
                    if (constellation != null) {
                        constellationInfo.redeem(constellation)
                        playRewardAnimation(constellation)
                        getConstellationView(constellation.ordinal)?.updateStatus(2)
                    }
                }
                // Redeeming may have left every constellation redeemed, which hides the
                // get-more-stars button.
                updateGetMoreStarsAnimation()
            }

            override fun onGetMoreStarsClick() {
                val dialog = RewardVideoDialog()
                // The video dialog cannot be dismissed by back or outside taps; RewardListener
                // refreshes the page once a reward arrives.
                dialog.isCancelable = false
                val fragmentManager = childFragmentManager
                dialog.listener = RewardListener(this@ConstellationsFragment)
                dialog.show(fragmentManager, "constellations_event_video")
            }
        })

        ivClose.setOnClickListener(ClickDispatchListener(this, 17))

        tvShare.setOnClickListener {
            // Both buttons launch on the activity's lifecycleScope, so share or download work is
            // cancelled if the activity is destroyed; the helper moves the heavy part to
            // Dispatchers.Default.
            activity.lifecycleScope.launch(Dispatchers.Main) { ConstellationsHelper.shareTask(activity) }
        }

        tvDownload.setOnClickListener {
            activity.lifecycleScope.launch(Dispatchers.Main) { ConstellationsHelper.downloadTask(activity) }
        }

        rewardTaskAnimationView.setListener {
            // Tapping the reward overlay treats the revealed task exactly like tapping it in the
            // grid; nothing happens when the overlay has no taskBrief.
            rewardTaskAnimationView.taskBrief?.let { brief -> onTaskClicked(brief) }
        }

        tvGetMoreStars.setOnClickListener(BuyMonthClickListener(2, this, activity))

        ivGiftImage.setOnClickListener(SwitchClickListener(activity, 15))

        this.activity?.let {
            // EasterTaskViewModel is scoped to this fragment through a custom factory, while
            // SetViewModel and TaskViewModel below come from the activity's ViewModelStore and are
            // shared with other fragments hosted by that activity.
            val viewModelFactory = EasterViewModelFactory(it.application, "G23Y4ePCef")
            val easterTaskViewModel =
                ViewModelProvider(this, viewModelFactory).get(EasterTaskViewModel::class.java)
            // Observers are tied to the fragment's own lifecycle, so they receive updates only
            // while the fragment is at least started.
            easterTaskViewModel.getTaskList().observe(this, ShellStateObserver(this, 3))

            val categoryViewModel = ViewModelProvider(it).get(SetViewModel::class.java)
            categoryViewModel.setLiveData.observe(this, SetObserver(ConstellationSetCallback(this), 0))

            paintingTaskViewModel = ViewModelProvider(it).get(TaskViewModel::class.java)
            paintingTaskViewModel?.getTasks()?.observe(
                this,
                UnlockTaskObserver(this, 3)
            )
        }
    }

    /**
     * Lets loading helpers check pageResumed through the LoadingHost interface.
     */
    override fun isPageResumed(): Boolean = pageResumed

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /**
     * 星座任务点击逻辑
     */
    fun onTaskClicked(brief: PaintingTaskBrief) {
        // Three outcomes: a finished task opens a detail dialog; an unfinished, not yet unlocked
        // task may first show a rewarded hint ad when ads are on; anything else opens the painting
        // screen directly.
        val activity = activity ?: return
        if (brief.executeStatus == ExecuteStatus.Done) {
            // Showing a dialog on childFragmentManager needs the fragment to be added, so the tap
            // is dropped otherwise.
            if (!isAdded) return
            val taskId = brief.id
            if (taskId in shownTaskIds) return
            val fragment =
                TaskDetailDialogFragment.Factory.newInstance(taskId, brief)
            fragment.isCancelable = false
            fragment.show(childFragmentManager, "task_detail_dialog")
        } else if (AdFlags.adsEnabled && unlockTasks.any { it.taskId == brief.id }.not()) {
            // Remote config can switch the ad off; when the key is missing it defaults to true, so
            // the ad is shown.
            val hasAd = FirebaseRemoteConfigManager.getInstance(activity).getBoolean("ad_special_card", true)
            if (hasAd) {
                val activity2 = this.activity ?: return
                // The painting screen opens only when a reward was granted before the ad closed,
                // so closing early opens nothing. A failed ad load opens it anyway, so a missing
                // ad never blocks the task.
                var rewardEarned = false
                countDownTimer = AdConfig.showHintAd(
                    activity2,
                    this,
                    object : AdManager.AdCallback2() {
                        override fun onRewarded(rewardType: Int, message: String?) {
                            rewardEarned = true
                        }

                        override fun onAdClosed() {
                            if (rewardEarned) {
                                startTaskActivity(brief)
                            }
                        }

                        override fun onAdLoadFailed(message: String?) {
                            startTaskActivity(brief)
                        }
                    })
            } else {
                startTaskActivity(brief)
            }
        } else {
            startTaskActivity(brief)
        }
    }

    fun startTaskActivity(brief: PaintingTaskBrief) {
        val activity = activity ?: return
        val taskId = brief.id
        if (taskId in shownTaskIds) return

        // Preview, designer name and type are handed to the application before the activity
        // starts; missing gif preview or designer name become empty strings, and the boolean is
        // true only for taskType 1.
        PaintingApplication.setPreloadItem(
            brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "",
            brief.taskType == 1)

        activity.startActivity(PaintingTaskActivity.TaskIntents.simpleIntent(activity, taskId, "constellations"))
        // Hides the reward overlay so it is not still covering the page when the user comes back.
        rewardTaskAnimationView.visibility = View.GONE
    }

    fun playRewardAnimation(zodiac: Zodiac) {
        // No task view exists for this ordinal, or the view has no task yet: the star view is
        // re-enabled so the user can redeem again, and no animation runs.
        val constellationTaskView = getTaskView(zodiac.ordinal) ?: run {
            constellationsStarView.isEnabled = true
            return
        }
        val brief = constellationTaskView.taskBrief ?: run {
            constellationsStarView.isEnabled = true
            return
        }
        // Unlocks the grid slot before the overlay plays, so the slot already shows the task once
        // the overlay is closed.
        constellationTaskView.setLock(false)
        val animationView = rewardTaskAnimationView
        animationView.setConstellation(zodiac)
        animationView.setTask(brief)
        animationView.backgroundView.visibility = View.VISIBLE
        animationView.lightView.visibility = View.VISIBLE
        // Each card scales around its own pivot: the constellation card grows from a point 174dp
        // in on both axes, and the task card unfolds horizontally around 120dp. The task card,
        // title and button start invisible (scaleX 0, alpha 0) so they appear only in the second
        // stage.
        animationView.constellationCard.pivotX = HapticUtils.dpToPx(174f)
        animationView.constellationCard.pivotY = HapticUtils.dpToPx(174f)
        animationView.constellationCard.scaleX = 1f
        animationView.taskCard.pivotX = HapticUtils.dpToPx(120f)
        animationView.taskCard.scaleX = 0f
        animationView.titleView.alpha = 0f
        animationView.buttonView.alpha = 0f
        animationView.visibility = View.VISIBLE
        /**
         * 显示奖励
         */
        val fadeIn = ObjectAnimator.ofFloat(animationView.constellationCard, "alpha", 0.5f, 1f).apply {
            duration = 1000
        }
        val scaleXIn = ObjectAnimator.ofFloat(animationView.constellationCard, "scaleX", 0f, 1f).apply {
            duration = 1000
        }
        val scaleYIn = ObjectAnimator.ofFloat(animationView.constellationCard, "scaleY", 0f, 1f).apply {
            duration = 1000
        }
        val setIn = AnimatorSet()
        setIn.playTogether(fadeIn, scaleXIn, scaleYIn)
        setIn.addListener(RewardScaleInListener(animationView))

        // 星座卡片翻面为任务卡片
        val flipOut = ObjectAnimator.ofFloat(animationView.constellationCard, "scaleX", 1f, 0f).apply {
            duration = 500
        }
        val flipIn = ObjectAnimator.ofFloat(animationView.taskCard, "scaleX", 0f, 1f).apply {
            duration = 500
        }
        val titleIn = ObjectAnimator.ofFloat(animationView.titleView, "alpha", 0f, 1f).apply {
            duration = 250
            startDelay = 250
        }
        val buttonIn = ObjectAnimator.ofFloat(animationView.buttonView, "alpha", 0f, 1f).apply {
            duration = 250
            startDelay = 250
        }
        val setOut = AnimatorSet()
        setOut.playTogether(flipIn, titleIn, buttonIn)
        setOut.addListener(RewardFlipListener(animationView))
        AnimatorSet().apply {
            // Played in sequence the stages total 1000 + 500 + 500 = 2000 ms. start() returns at
            // once, so the lines below run while the animation is still playing.
            playSequentially(setIn, flipOut, setOut)
            start()
        }
        // Reads the brief back from the overlay and logs an empty card name when none is set.
        val eventExtra = bundleOf("cardName" to (animationView.taskBrief?.id ?: ""))
        Analytics.logEvent(
            eventExtra, "GachaEvent_GetImageDialog_show"
        )
        // Re-enabled right after the animation starts rather than when it ends, so a new redeem
        // tap is accepted during the 2000 ms animation.
        constellationsStarView.isEnabled = true
        updateShareButtons()
    }

    fun updateGetMoreStarsAnimation() {
        val constellationInfo = ConstellationInfo.constellationInfo
        // The bounce shows only when the player has fewer than 400 stars, the page is resumed, now
        // is inside the event interval, and something is still left to redeem; failing any one of
        // these hides it.
        if (!constellationInfo.hasEnoughStar(400)
            && pageResumed && constellationInfo.isInInterval() && !constellationInfo.isAllRedeemed()
        ) {
            getMoreStarsAnimator?.cancel()
            // translationY runs in pixels: the button moves 0 to 50 px over 600 ms and then back,
            // endlessly, so each full up-and-down cycle takes 1200 ms.
            getMoreStarsAnimator = ObjectAnimator.ofFloat(
                tvGetMoreStars, "translationY", 0f, 50f
            ).apply {
                duration = 600
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
            tvGetMoreStars.visibility = View.VISIBLE
        } else {
            getMoreStarsAnimator?.cancel()
            tvGetMoreStars.visibility = View.GONE
        }
    }

    fun updateShareButtons() {
        val constellationInfo = ConstellationInfo.constellationInfo
        // Share and download are enabled only after every constellation is finished, and the gift
        // image then becomes the banner that both of them export.
        if (constellationInfo.isAllFinished) {
            tvShare.isEnabled = true
            tvDownload.isEnabled = true
            ivGiftImage.setImageResource(R.drawable.img_constellation_banner)
        } else {
            tvShare.isEnabled = false
            tvDownload.isEnabled = false
            ivGiftImage.setImageResource(
                if (ConstellationsHelper.isDarkTheme()) R.drawable.img_constellations_gift else R.drawable.img_constellations_gift_light
            )
        }
    }

    /**
     * Ordinals 0 to 11 map to constellationsView1 to constellationsView12; any other ordinal
     * returns null, and the callers treat that as nothing to update.
     */
    fun getConstellationView(ordinal: Int): ConstellationView? {
        return when (ordinal) {
            0 -> constellationsView1
            1 -> constellationsView2
            2 -> constellationsView3
            3 -> constellationsView4
            4 -> constellationsView5
            5 -> constellationsView6
            6 -> constellationsView7
            7 -> constellationsView8
            8 -> constellationsView9
            9 -> constellationsView10
            10 -> constellationsView11
            11 -> constellationsView12
            else -> null
        }
    }

    /**
     * Uses the same 0 to 11 ordinal mapping for task views; playRewardAnimation skips the
     * animation when this returns null.
     */
    fun getTaskView(ordinal: Int): ConstellationsTaskView? {
        return when (ordinal) {
            0 -> constellationsTaskView1
            1 -> constellationsTaskView2
            2 -> constellationsTaskView3
            3 -> constellationsTaskView4
            4 -> constellationsTaskView5
            5 -> constellationsTaskView6
            6 -> constellationsTaskView7
            7 -> constellationsTaskView8
            8 -> constellationsTaskView9
            9 -> constellationsTaskView10
            10 -> constellationsTaskView11
            11 -> constellationsTaskView12
            else -> null
        }
    }

    class RewardListener(private val fragment: ConstellationsFragment) :
        RewardVideoDialog.Listener {
        /**
         * A reward changes the star total, so the counter, the get-more-stars button state and the
         * share buttons are recomputed in that order.
         */
        override fun onReward() {
            fragment.constellationsStarView.refresh()
            fragment.updateGetMoreStarsAnimation()
            fragment.updateShareButtons()
        }
    }

    object ConstellationsHelper {

        /**
         * The returned dialog cannot be cancelled by back or outside taps, and its dates and
         * source travel in arguments so they survive the fragment being recreated.
         */
        fun newInstance(event: EventItem, from: String?): ConstellationsFragment {
            return ConstellationsFragment().apply {
                isCancelable = false
                val bundle = Bundle()
                bundle.putString("extra_start_date", event.startDate)
                bundle.putString("extra_end_date", event.endDate)
                bundle.putString("extra_from", from)
                this.arguments = bundle
            }
        }

        fun isDarkTheme(): Boolean {
            return darkThemeFlag.value
        }

        suspend fun shareTask(activity: FragmentActivity) {
            // Both share and download need an AppCompatActivity; for any other activity a failure
            // toast is shown on the caller's thread and nothing is written.
            if (activity !is androidx.appcompat.app.AppCompatActivity) {
                ToastHelper.makeText(
                    activity,
                    R.string.toast_message_share_fail,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // Writing the bitmap is blocking I/O, so it runs on Dispatchers.Default while the
            // caller stays suspended until it finishes.
            withContext(Dispatchers.Default) { shareTaskWork(activity) }
        }

        suspend fun downloadTask(activity: FragmentActivity) {
            if (activity !is androidx.appcompat.app.AppCompatActivity) {
                ToastHelper.makeText(
                    activity,
                    R.string.toast_message_download_fail,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            withContext(Dispatchers.Default) { downloadTaskWork(activity) }
        }

        /** Saves the finished constellation banner to the share cache and opens the share chooser. */
        private fun shareTaskWork(activity: androidx.appcompat.app.AppCompatActivity) {
            // The banner always goes to the same cache path, so each share overwrites the previous
            // file; mkdirs creates the share folder the first time.
            val file = java.io.File(java.io.File(activity.cacheDir, "share"), "constellations.png")
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality value 100 does not change the output; use closes the
            // stream even when compress throws.
            file.outputStream().use { bannerBitmap(activity).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            // The file is exposed through a FileProvider content URI rather than a file path, and
            // the read-permission flag lets the receiving app open it.
            val uri = androidx.core.content.FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), file)
            val intent = android.content.Intent(android.content.Intent.ACTION_SEND).setType("image/png")
                .putExtra(android.content.Intent.EXTRA_STREAM, uri).addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This runs on a background dispatcher, so the chooser is started on the UI thread.
            activity.runOnUiThread { activity.startActivity(android.content.Intent.createChooser(intent, null)) }
        }

        /** Saves the finished constellation banner into the gallery and says how it went. */
        private fun downloadTaskWork(activity: androidx.appcompat.app.AppCompatActivity) {
            // A non-null result from saveImageToGallery counts as saved, and the app name is
            // passed along with the file name.
            val saved = FileUtils.saveImageToGallery(activity.contentResolver, bannerBitmap(activity), "constellations.jpg", activity.getString(R.string.app_name)) != null
            // The toast has to be shown from the UI thread, which is why it is posted there.
            activity.runOnUiThread {
                ToastHelper.makeText(activity, if (saved) R.string.toast_message_downloaded else R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * The !! throws if the banner drawable cannot be resolved, and toBitmap draws it at its
         * intrinsic size.
         */
        private fun bannerBitmap(activity: FragmentActivity) =
            androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.img_constellation_banner)!!.toBitmap()
    }
}
