/*
 * Runs a ten-day check-in event as a dialog, with an egg count kept in preferences: each check-in
 * adds two eggs, and eggs are spent to unlock three groups of painting tasks. onViewCreated binds
 * the views, builds the day cells from the start-date argument, wires the clicks and observes two
 * view models, one of which fills the task views. Preference changes to the egg count or the
 * redeem set reach the UI through prefsListener, which is registered only between onStart and
 * onStop. A missed day is made up through a rewarded hint ad whose countdown handle is kept so it
 * can be cancelled.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.EasterCheckInDayView
import com.norsalix.art.view.EventTaskView
import java.util.Calendar

/**
 * LoadingHost exposes the resumed flag and the loading overlay, and the fragment passes itself to
 * ResultObserver and HintRewardedAdListener as that host.
 */
class EasterFragment : BaseDialogFragment(), LoadingHost {
    /**
     * Reads the resumed field, which onResume sets and onPause clears, rather than
     * Fragment.isResumed.
     */
    override fun isPageResumed(): Boolean = resumed
    override fun hideLoading() {
        // loadingView is lateinit and bound in onViewCreated, so calling this earlier throws
        // UninitializedPropertyAccessException.
        loadingView.visibility = View.GONE
    }
    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    private lateinit var tvDate: AppCompatTextView
    /**
     * The ten day cells in layout order; cell i shows the start date plus i days.
     */
    private lateinit var checkInDayView1: EasterCheckInDayView
    private lateinit var checkInDayView2: EasterCheckInDayView
    private lateinit var checkInDayView3: EasterCheckInDayView
    private lateinit var checkInDayView4: EasterCheckInDayView
    private lateinit var checkInDayView5: EasterCheckInDayView
    private lateinit var checkInDayView6: EasterCheckInDayView
    private lateinit var checkInDayView7: EasterCheckInDayView
    private lateinit var checkInDayView8: EasterCheckInDayView
    private lateinit var checkInDayView9: EasterCheckInDayView
    private lateinit var checkInDayView10: EasterCheckInDayView
    private lateinit var tvOwn: AppCompatTextView
    private lateinit var vGo: View
    /**
     * Seven task views: indices 0 to 2 unlock with redeem_pic, 3 to 5 with redeem_wallpaper, and 6
     * with redeem_greeting_card.
     */
    private lateinit var easterTaskView1: EventTaskView
    private lateinit var easterTaskView2: EventTaskView
    private lateinit var easterTaskView3: EventTaskView
    private lateinit var easterTaskView4: EventTaskView
    private lateinit var easterTaskView5: EventTaskView
    private lateinit var easterTaskView6: EventTaskView
    private lateinit var easterTaskView7: EventTaskView
    /**
     * Each redeem button is paired with its egg image, and refreshRedeemState disables both once
     * that reward is in the redeem set.
     */
    private lateinit var vRedeemPics: View
    private lateinit var vRedeemPicsEgg: View
    private lateinit var vRedeemWallpaper: View
    private lateinit var vRedeemWallpaperEgg: View
    private lateinit var vRedeemGreetingCard: View
    private lateinit var vRedeemGreetingCardEgg: View
    private lateinit var ivClose: AppCompatImageView
    private lateinit var lottieView: LottieAnimationView

    /** A tap on a task view opens its painting. */
    @JvmField val refreshAction = View.OnClickListener { view ->
        (view as EventTaskView).taskBrief?.let { startActivity(PaintingTaskActivity.TaskIntents.simpleIntent(requireContext(), it.id, "easter")) }
    }
    private lateinit var loadingView: View
    /**
     * Handle returned by AdConfig.showHintAd; it is cancelled before a new ad is requested and
     * when the view is destroyed.
     */
    private var countDownTimer: CountdownHandle? = null
    private var resumed = false

    private val shownTaskIds = mutableSetOf<String>()

    /**
     * Maps 0 to 9 onto the day cells; any other index gives null, so callers go through ?.let.
     */
    private fun getCheckInDayView(index: Int): EasterCheckInDayView? {
        return when (index) {
            0 -> checkInDayView1
            1 -> checkInDayView2
            2 -> checkInDayView3
            3 -> checkInDayView4
            4 -> checkInDayView5
            5 -> checkInDayView6
            6 -> checkInDayView7
            7 -> checkInDayView8
            8 -> checkInDayView9
            9 -> checkInDayView10
            else -> null
        }
    }

    /**
     * Maps 0 to 6 onto the task views and returns null otherwise, so task sets past the seventh
     * are simply not shown.
     */
    fun getEasterTaskView(index: Int): EventTaskView? {
        return when (index) {
            0 -> easterTaskView1
            1 -> easterTaskView2
            2 -> easterTaskView3
            3 -> easterTaskView4
            4 -> easterTaskView5
            5 -> easterTaskView6
            6 -> easterTaskView7
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when it builds the dialog, so setStyle has to run here,
        // before onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()

        // Loads the hint ad ahead of time so a makeup check-in has a rewarded ad ready; the
        // loading path depends on whether the hint slot is a Max source.
        activity?.let {
            if (AdConfig.isMaxSource("hint")) {
                AdManager.loadAd(it, "hint", true)
            } else {
                AdConfig.preloadAds(it, "hint", PaintingTaskActivity.hintAdLocations, false)
            }
        }

        // The show event is logged only when extra_from is present; newInstance may store a null
        // preChannel, and getString then returns null.
        arguments?.let { args ->
            args.getString("extra_from")?.let { from ->
                Analytics.logEvent(BundleUtils.bundleOf("extra_from", from), "EasterEvent_show")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_easter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown of any pending hint ad once the fragment's view is gone.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        val activity = activity ?: return
        // The application context's misc_prefs file is watched only while started.
        // SharedPreferences keeps its listeners weakly, so prefsListener must live in a field to
        // stay registered.
        activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun onStop() {
        super.onStop()
        val activity = activity ?: return
        activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(prefsListener)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is detached, this returns before any view is bound, and the lateinit
        // fields stay unset.
        val activity = activity ?: return

        tvDate = view.findViewById(R.id.tv_date)
        checkInDayView1 = view.findViewById(R.id.check_in_day_1)
        checkInDayView2 = view.findViewById(R.id.check_in_day_2)
        checkInDayView3 = view.findViewById(R.id.check_in_day_3)
        checkInDayView4 = view.findViewById(R.id.check_in_day_4)
        checkInDayView5 = view.findViewById(R.id.check_in_day_5)
        checkInDayView6 = view.findViewById(R.id.check_in_day_6)
        checkInDayView7 = view.findViewById(R.id.check_in_day_7)
        checkInDayView8 = view.findViewById(R.id.check_in_day_8)
        checkInDayView9 = view.findViewById(R.id.check_in_day_9)
        checkInDayView10 = view.findViewById(R.id.check_in_day_10)
        tvOwn = view.findViewById(R.id.tv_own)
        vGo = view.findViewById(R.id.cl_go_painting)
        easterTaskView1 = view.findViewById(R.id.easter_task_1)
        easterTaskView2 = view.findViewById(R.id.easter_task_2)
        easterTaskView3 = view.findViewById(R.id.easter_task_3)
        easterTaskView4 = view.findViewById(R.id.easter_task_4)
        easterTaskView5 = view.findViewById(R.id.easter_task_5)
        easterTaskView6 = view.findViewById(R.id.easter_task_6)
        easterTaskView7 = view.findViewById(R.id.easter_task_7)
        vRedeemPics = view.findViewById(R.id.ll_redeem_pictures)
        vRedeemPicsEgg = view.findViewById(R.id.iv_redeem_pic)
        vRedeemWallpaper = view.findViewById(R.id.ll_redeem_wallpaper)
        vRedeemWallpaperEgg = view.findViewById(R.id.iv_redeem_wallpaper)
        vRedeemGreetingCard = view.findViewById(R.id.ll_redeem_greeting_card)
        vRedeemGreetingCardEgg = view.findViewById(R.id.iv_redeem_greeting_card)
        ivClose = view.findViewById(R.id.iv_close)
        lottieView = view.findViewById(R.id.lottie_easter_reward)
        loadingView = view.findViewById(R.id.loading)

        // Dates are year/month/day split on slashes; a missing part or a non-number throws. The
        // end date's year is never read.
        val extraStartDate = arguments?.getString("extra_start_date") ?: "2023/3/31"
        val extraEndDate = arguments?.getString("extra_end_date") ?: "2023/4/9"

        val firstDayValues = extraStartDate.split("/").map { it.toInt() }
        val year = firstDayValues[0]
        val month = firstDayValues[1]
        val day = firstDayValues[2]

        val lastDayValues = extraEndDate.split("/").map { it.toInt() }
        val lastMonth = lastDayValues[1]
        val lastDay = lastDayValues[2]

        // The label shows only month and day for both ends, for example 3, 31, 4, 9 with the
        // default dates.
        tvDate.text = getString(R.string.easter_date, month, day, lastMonth, lastDay)

        for (i in 0 until 10) {
            getCheckInDayView(i)?.let {
                // A fresh Calendar per cell; the month is zero-based, so month - 1 is set, and
                // adding i days rolls across months. For example, start 2023/3/31 with i = 1 gives
                // April 1, so showMonth 4 and showDay 1.
                val calendar = Calendar.getInstance()
                calendar.set(year, month - 1, day, 0, 0, 0)
                calendar.add(Calendar.DATE, i)
                val showMonth = calendar.get(Calendar.MONTH) + 1
                val showDay = calendar.get(Calendar.DATE)
                it.month = showMonth
                it.day = showDay
                // refresh runs after month and day are assigned so the cell draws the new date.
                it.refresh()
                it.listener = object : EasterCheckInDayView.Listener {
                    override fun onCheck(view: EasterCheckInDayView, isCheckIn: Boolean) {
                        // The cell reports true for a normal check-in and false for a missed day,
                        // which goes through the rewarded ad.
                        if (isCheckIn) {
                            handleCheckIn(view, true)
                        } else {
                            handleMakeup(view)
                        }
                    }
                }
            }
        }

        vGo.setOnClickListener {
            startActivity(PaintingTaskListActivity.createLibraryIntent(activity))
        }

        vRedeemPics.setOnClickListener {
            redeemReward("redeem_pic")
        }
        vRedeemWallpaper.setOnClickListener {
            redeemReward("redeem_wallpaper")
        }
        vRedeemGreetingCard.setOnClickListener {
            redeemReward("redeem_greeting_card")
        }
        ivClose.setOnClickListener {
            dismiss()
        }

        // Fills the egg count and lock state once here; later changes arrive through prefsListener
        // or direct calls after a redeem.
        updateOwnCount()
        refreshRedeemState()

        // The task-list view model is scoped to this fragment, while SetViewModel comes from the
        // parent activity's store and is shared with it.
        this.activity?.let { parentActivity ->
            ViewModelProvider(this, EasterViewModelFactory(parentActivity.application, "9C95zi9p3S")).get(EasterTaskViewModel::class.java).let { viewModel ->
                viewModel.getTaskList().observe(this) {
                    // Any emission of the task list hides the loading overlay; the second observer
                    // hands the same data to ResultObserver with this host and 3.
                    hideLoading()
                }
                viewModel.getTaskList().observe(this, ResultObserver(this, 3))
            }
            ViewModelProvider(parentActivity).get(SetViewModel::class.java).let { viewModel ->
                viewModel.dataLiveData.observe(this) { pair ->
                    val setItems = pair.first ?: return@observe
                    // Each set becomes a task with the id "easter_" plus the set id, and its
                    // position picks the task view. A set with null paintings gets a fresh
                    // PaintingItem instead.
                    for ((index, setItem) in setItems.withIndex()) {
                        val taskId = "easter_${setItem.id}"
                        val taskName = activity.getString(setItem.title)
                        val painting = setItem.paintings?.get(0) ?: PaintingItem()
                        // Tags the painting with the task id so it points back to its task.
                        painting.taskId = taskId
                        val task = PaintingTaskBrief().apply {
                            id = taskId
                            finalPicUrl = painting.guaranteeUrl
                            name = taskName
                            paintings = listOf(painting)
                        }
                        getEasterTaskView(index)?.setTask(task)
                    }
                }
            }
        }

    }

    /**
     * Records the cell's date, adds two eggs, plays the reward animation and logs the day. The day
     * listener passes true; with false the log type becomes makeup.
     */
    fun handleCheckIn(view: EasterCheckInDayView, isCheckIn: Boolean) {
        activity?.let {
            val preSet = PrefsUtils.getStringSet(it, "pref2023EasterCheckInDateSet")
            // The date set ignores a repeated date, but the egg increment below still runs on
            // every call.
            preSet.add(view.date)
            PrefsUtils.putStringSet(it, "pref2023EasterCheckInDateSet", preSet)
            activity?.let { act ->
                val easterEggCount = PrefsUtils.getInt(act, "pref2023EasterEggCount")
                // PrefsUtils.putInt takes the value before the key; for example, 4 eggs become 6.
                PrefsUtils.putInt(act, easterEggCount + 2, "pref2023EasterEggCount")
            }
            lottieView.visibility = View.VISIBLE
            val animatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    lottieView.visibility = View.GONE
                    // The listener removes itself when the animation ends, so repeated check-ins
                    // do not stack listeners that hide the view.
                    lottieView.removeAnimatorListener(this)
                }
            }
            lottieView.addAnimatorListener(animatorListener)
            lottieView.playAnimation()
            view.refresh()
            // Finds the cell's day number by comparing against each cell; the log gets 1 to 10, or
            // -1 if no cell matches.
            val dayIndex = (0..9).firstOrNull { d -> getCheckInDayView(d) == view }
            Analytics.logEvent(
                Bundle().apply {
                    putInt("day", if (dayIndex != null) dayIndex + 1 else -1)
                    putString("type", if (isCheckIn) "checkin" else "makeup")
                }, "EasterEvent_Checkin_onClick")
        }
    }

    /**
     * A new RewardState goes to each ad attempt, and any earlier countdown is cancelled before the
     * new handle replaces it.
     */
    private fun handleMakeup(view: EasterCheckInDayView) {
        activity?.let { activity ->
            var rewardState = RewardState()
            val rewardedAdListener = HintRewardedAdListener(activity, rewardState, this, view)
            countDownTimer?.cancel()
            countDownTimer = AdConfig.showHintAd(activity, this, rewardedAdListener)
        }
    }

    /**
     * A reward already in the redeem set is ignored with no feedback. Costs are 20 for pictures or
     * wallpaper and 30 for the greeting card, and an unknown id costs 0.
     */
    fun redeemReward(rewardId: String) {
        val activity = activity ?: return
        if (getRevealedRewardSet(activity).contains(rewardId)) {
            return
        }
        val eggCount = when (rewardId) {
            "redeem_pic" -> 20
            "redeem_wallpaper" -> 20
            "redeem_greeting_card" -> 30
            else -> 0
        }
        val hasEggCount = PrefsUtils.getInt(activity, "pref2023EasterEggCount")
        // With enough eggs, a non-cancelable confirm dialog shows the cost; otherwise a toast says
        // there are not enough.
        if (hasEggCount >= eggCount) {
            RedeemConfirmDialog().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putInt("count", eggCount)
                    putString("from", "easter")
                }
                listener = object : RedeemConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // Re-reads the count on confirm because it may have changed while the
                        // dialog was open, and deducts only if it still covers the cost; for
                        // example, 25 eggs and cost 20 leave 5.
                        this@EasterFragment.activity?.let { activity ->
                            val easterEggCount = PrefsUtils.getInt(activity, "pref2023EasterEggCount")
                            if (easterEggCount >= eggCount) {
                                PrefsUtils.putInt(activity, (easterEggCount - eggCount), "pref2023EasterEggCount")
                            }
                        }

                        this@EasterFragment.activity?.let { act ->
                            PrefsUtils.getStringSet(act, "pref2023EasterRedeemSet").let { preSet ->
                                preSet.add(rewardId)
                                PrefsUtils.putStringSet(act, "pref2023EasterRedeemSet", preSet)

                                // Stores the id of the seventh task view, the one this reward
                                // unlocks.
                                if (rewardId == "redeem_greeting_card") {
                                    val taskId = getEasterTaskView(6)?.taskBrief?.id
                                    if (taskId != null) {
                                        PrefsUtils.putString(act, "pref2023EasterGreetingCardTaskId", taskId)
                                    }
                                }
                            }
                        }

                        // Refreshes locks and buttons directly, in addition to any update that
                        // prefsListener delivers.
                        refreshRedeemState()

                        Analytics.logEvent(Bundle().apply {
                            putString("button", when (rewardId) {
                                "redeem_pic" -> "reward1"
                                "redeem_wallpaper" -> "reward2"
                                "redeem_greeting_card" -> "reward3"
                                else -> ""
                            })
                        }, "EasterEvent_redeem_onClick")
                    }

                }
            }.show(childFragmentManager, "redeem_confirm")
        } else {
            ToastHelper.makeText(activity, R.string.easter_not_enough, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns early when the fragment is not added, since childFragmentManager cannot show a
     * dialog then, and also for any id already in shownTaskIds.
     */
    private fun showTaskDetail(task: PaintingTaskBrief) {
        if (!isAdded) {
            return
        }

        val taskId = task.id
        if (taskId in shownTaskIds) {
            return
        }

        TaskDetailDialogFragment.Factory.newInstance(taskId, task).let {
            it.isCancelable = false
            it.show(childFragmentManager, "task_detail_dialog")
        }
    }

    private fun updateOwnCount() {
        val activity = activity ?: return
        // Reads the same egg-count key that handleCheckIn and redeemReward write.
        val eggCount = PrefsUtils.getInt(activity, "pref2023EasterEggCount")
        tvOwn.text = getString(R.string.easter_own_count, eggCount)
    }

    /** The ids of the rewards already redeemed. */
    private fun getRevealedRewardSet(context: Context) = PrefsUtils.getStringSet(context, "pref2023EasterRedeemSet")

    /**
     * Each reward disables its button and egg and unlocks its task views: pictures unlock 0 to 2,
     * wallpaper 3 to 5, and the greeting card 6.
     */
    private fun refreshRedeemState() {
        val activity = activity ?: return
        val revealedSet = getRevealedRewardSet(activity)
        val picsRevealed = revealedSet.contains("redeem_pic")
        vRedeemPics.isEnabled = !picsRevealed
        vRedeemPicsEgg.isEnabled = !picsRevealed
        for (i in 0 until 3) {
            getEasterTaskView(i)?.setLock(!picsRevealed)
        }
        val wallpapersRevealed = revealedSet.contains("redeem_wallpaper")
        vRedeemWallpaper.isEnabled = !wallpapersRevealed
        vRedeemWallpaperEgg.isEnabled = !wallpapersRevealed
        for (i in 3 until 6) {
            getEasterTaskView(i)?.setLock(!wallpapersRevealed)
        }
        val greetingCardRevealed = revealedSet.contains("redeem_greeting_card")
        vRedeemGreetingCard.isEnabled = !greetingCardRevealed
        vRedeemGreetingCardEgg.isEnabled = !greetingCardRevealed
        getEasterTaskView(6)?.setLock(!greetingCardRevealed)
    }

    /**
     * Reacts only to the redeem-set and egg-count keys; changes to any other key are ignored.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "pref2023EasterRedeemSet" -> refreshRedeemState()
            "pref2023EasterEggCount" -> updateOwnCount()
        }
    }

    /**
     * Re-reads the egg count and redeem state together in one step.
     */
    private val refreshTask = Runnable {
        updateOwnCount()
        refreshRedeemState()
    }

    companion object Factory {
        /**
         * The event's start and end dates must be in year/month/day form, because onViewCreated
         * splits and parses them. The dialog is made non-cancelable, so it is closed through
         * ivClose.
         */
        fun newInstance(event: EventItem, preChannel: String?): EasterFragment {
            return EasterFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString("extra_start_date", event.startDate)
                    putString("extra_end_date", event.endDate)
                    putString("extra_from", preChannel)
                }
            }
        }
    }
}
