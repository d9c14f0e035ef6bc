/*
 * Shows one daily picture list in a grid and holds locked pictures behind an unlock. onCreate
 * builds the grid with a full-width first row, feeds the unlocked task ids from TaskViewModel into
 * the adapter, and observes the list for EXTRA_TASK_KEY, showing the spinner while it loads. Taps
 * reach openOrUnlock through DailyDetailTaskClickListener, which opens the picture or starts an
 * interstitial, a rewarded ad or the watch-ad dialog. isLoadingAd, loadingAdView and
 * countDownTimer are the ad-wait state shared with that listener.
 */
package com.norsalix.art.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.DailyDetailAdapter
import com.ixvonix.lib.DailyTaskViewModel
import com.ixvonix.lib.DailyTaskViewModelFactory
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView

/**
 * The pictures of one daily list ([EXTRA_TASK_KEY]), month by month up to today. A started or
 * unlocked picture opens at once; a locked one opens after an unlock ad, an ad ticket or diamonds,
 * shown at once when an ad is loaded and no dialog is asked for, else chosen in the watch-ad
 * dialog. The promotion page's "unlock all" returns with request 102 and opens the picture.
 */
class DailyDetailActivity : BaseAdActivity() {
    lateinit var diamondViewModel: DiamondViewModel
    lateinit var unlockTaskViewModel: TaskViewModel
    lateinit var adapter: DailyDetailAdapter
    lateinit var loadingAdView: LoadingView

    /** True while an unlock ad is awaited; the wait timers stop when it is cleared. */
    @JvmField var isLoadingAd = false
    /**
     * The picture to open when request 102 returns RESULT_OK; it is cleared before opening so it
     * opens only once.
     */
    @JvmField var pendingTaskId: String? = null
    var countDownTimer: CountDownTimer? = null
    val taskClickListener = DailyDetailTaskClickListener(this)

    companion object {
        const val EXTRA_TASK_KEY = "extra_task_key"
        const val EXTRA_TITLE = "extra_title"

        // Keeps the flag and the spinner in step; the click listener passes true when it starts
        // waiting for an ad.
        @JvmStatic
        fun setLoadingAdVisible(activity: DailyDetailActivity, visible: Boolean) {
            activity.isLoadingAd = visible
            activity.loadingAdView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_daily_datail)
        findViewById<AppCompatTextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        loadingAdView = findViewById(R.id.loading_ad)
        val loadingView = findViewById<View>(R.id.loading)
        // Today's picture fills the first row.
        val columns = if (DeviceUtils.isTablet(this)) 4 else 2
        // The adapter and the grid get the same column count, 4 on tablets and 2 otherwise.
        adapter = DailyDetailAdapter(this, columns).also { it.itemActionListener = taskClickListener }
        findViewById<RecyclerView>(R.id.task_list).also {
            it.layoutManager = GridLayoutManager(this, columns).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 spans every column, so with 2 columns the grid shows one item,
                    // then two per row.
                    override fun getSpanSize(position: Int) = if (position == 0) columns else 1
                }
            }
            it.adapter = adapter
        }
        diamondViewModel = ViewModelProvider(this, DiamondViewModelFactory(application, 0)).get(DiamondViewModel::class.java)
        unlockTaskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        unlockTaskViewModel.getTasks().observe(this) { adapter.setUnlockTasks(it) }
        // A missing key becomes an empty string, not null.
        val key = intent.getStringExtra(EXTRA_TASK_KEY).orEmpty()
        ViewModelProvider(this, DailyTaskViewModelFactory(application, key, 4)).get(DailyTaskViewModel::class.java)
            .taskLiveData().observe(this) { resource ->
                loadingView.visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE
                // Null data leaves the adapter's items as they are.
                resource.data?.let { adapter.updateItems(it) }
            }
    }

    /** Opens a picture, or first asks for its unlock (see the class comment). */
    fun openOrUnlock(task: PaintingTaskBrief) {
        // A picture counts as unlocked once started (any status other than None) or when its id is
        // in the unlock list; a null unlock list counts as not unlocked.
        val unlocked = task.executeStatus != ExecuteStatus.None || adapter.unlockTaskInfos?.any { it.taskId == task.id } == true
        // With ads off, an unlocked picture, or the ad_special_card check saying no, the picture
        // opens at once.
        if (!AdFlags.adsEnabled || unlocked || !AdEvents.shouldShow(this, "ad_special_card", true)) {
            openTask(task.id)
            return
        }
        // The ad source decides which readiness check applies: MAX asks AdManager for "unlock",
        // the others ask AdConfig across the unlock locations.
        val maxSource = AdConfig.isMaxSource("unlock")
        val adReady = if (maxSource) AdManager.isAdReady("unlock") else AdConfig.isAnyAdReady(this, PaintingTaskListFragment.unlockAdLocations)
        // The direct ad path needs three things: no dialog requested, a loaded ad and no ad
        // ticket. A held ticket therefore always leads to the dialog.
        if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(this) && adReady && !adTicketViewModel.hasTicket()) {
            when {
                // The interstitial opens the picture on close, with no reward to wait for.
                maxSource && FirebaseRemoteConfigManager.getInstance(this).isUnlockInterEnabled() ->
                    AdManager.showAd("unlock", DailyDetailTaskCallback(this, task))
                // The rewarded paths open the picture only after the reward, on close.
                maxSource -> taskClickListener.showMaxRewardAd(this, task.id)
                else -> taskClickListener.showRewardAd(this, task.id)
            }
            return
        }
        // The dialog's listener gets the click listener, the task and the fragment manager to act
        // on the user's choice.
        val dialog = UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics")
        dialog.listener = DailyDetailTaskClickHandler(this, taskClickListener, task, supportFragmentManager)
        dialog.show(supportFragmentManager, "watch_ad_to_unlock")
    }

    fun openTask(taskId: String) {
        startActivity(PaintingTaskActivity.simpleIntent(this, taskId, "daily_detail"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val taskId = pendingTaskId
        // The id is read before the check, so a result for another request or a cancel leaves it
        // pending.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && taskId != null) {
            pendingTaskId = null
            openTask(taskId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ad wait timer so that it no longer ticks after the activity is gone.
        countDownTimer?.cancel()
    }
}
