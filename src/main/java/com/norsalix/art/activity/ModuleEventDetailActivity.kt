package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.EventDetailAdapter
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.RewardState
import com.ixvonix.lib.ToastHelper
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.Group
import com.norsalix.art.model.PaintingTaskBrief

/**
 * An event module's theme: its pictures as one part under the theme's banner; once all are painted the
 * part's reward screen opens. A priced picture not yet unlocked opens after a rewarded "unlock" ad;
 * while that ad loads the screen waits up to 7 s (EventUnlockTimer for MAX, RewardAdTimer otherwise).
 */
class ModuleEventDetailActivity : BaseAdActivity() {
    interface RewardCloseListener {
        fun onRewardEarned(placement: String, fromTicket: Boolean)
    }

    @JvmField
    var isWaitingForAd = false
    /** The running wait for an unlock ad; cancelled with the screen. */
    private var countDownTimer: CountDownTimer? = null
    lateinit var loadingView: View
    lateinit var adapter: EventDetailAdapter
    private val unlockedIds = HashSet<String>()
    private val doneIds = HashSet<String>()
    private var rewardOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeId = intent.getStringExtra(EXTRA_THEME_ID)
        if (themeId == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_module_event_detail)
        loadingView = findViewById(R.id.loading)
        findViewById<View>(R.id.iv_close).setOnClickListener(ClickHandler5(this, 7))
        adapter = EventDetailAdapter(this)
        adapter.headerImageUrl = intent.getStringExtra(EXTRA_IMAGE)
        adapter.listener = object : EventDetailAdapter.EventDetailListener {
            override fun onTaskClick(task: PaintingTaskBrief) = openTask(task)
            override fun onBannerClick() {}
            override fun onDiamondAddClick() {}
            override fun onTaskImageReady(location: IntArray, item: PaintingTaskBrief, bitmap: Bitmap, flag: Boolean) {}
            override fun onItemLongPress(v: View, visible: Boolean) {}
        }
        findViewById<RecyclerView>(R.id.rv_event_detail).apply {
            layoutManager = LinearLayoutManager(this@ModuleEventDetailActivity)
            adapter = this@ModuleEventDetailActivity.adapter
        }
        BadgeRepository.getUnlockTasks().observe(this) { infos ->
            unlockedIds.clear()
            infos.forEach { info -> info.taskId?.let { unlockedIds.add(it) } }
        }
        if (AdConfig.isMaxSource("unlock")) {
            AdManager.loadAd(this, "unlock")
        } else {
            AdConfig.preloadAds(this, "unlock", PaintingTaskListFragment.unlockAdLocations, false)
        }
        ViewModelProvider(this, EasterViewModelFactory(application, themeId))
            .get(EasterTaskViewModel::class.java).getTaskList().observe(this, Observer {
                loadingView.visibility = if (it.status == LoadState.LOADING) View.VISIBLE else View.GONE
                val tasks = it.data ?: return@Observer
                val group = Group(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION),
                    0L, tasks.size, 0, tasks.toList())
                adapter.items.clear()
                adapter.items.add(group)
                groups[intent.getStringExtra(EXTRA_MODULE_ID)] = group
                adapter.notifyDataSetChanged()
                // The group counts its painted pictures as they are stored; once all are, its reward opens.
                tasks.forEach { task ->
                    BadgeRepository.getTaskLiveData(task.id).observe(this) { state ->
                        if (state?.status == ExecuteStatus.Done.name) doneIds.add(task.id) else doneIds.remove(task.id)
                        group.finishCount = tasks.count { brief -> brief.id in doneIds }
                        if (group.finishCount == group.taskCount) openGroupReward(group)
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * The group's reward screen (its diamonds, claimed once: ModuleEventFinishActivity records the claim under
     * this module's theme), opened once all of the group's pictures are painted.
     */
    private fun openGroupReward(group: Group) {
        val rewardId = "${intent.getStringExtra(EXTRA_MODULE_ID)}_${intent.getStringExtra(EXTRA_THEME_ID)}"
        if (rewardOpened || rewardId in PrefsUtils.getStringSet(this, "prefModuleEventRewardClaimed")) return
        rewardOpened = true
        startActivity(Intent(this, ModuleEventFinishActivity::class.java)
            .putExtra("extra_module_theme_id", rewardId).putExtra("extra_group_name", group.name))
    }

    fun openTask(task: PaintingTaskBrief) {
        if (task.diamondPrice <= 0 || task.id in unlockedIds) {
            startPainting(task)
            return
        }
        val rewardState = RewardState()
        if (AdConfig.isMaxSource("unlock")) {
            AdManager.setAdListener(RewardAdCallback(this, rewardState, task.id, rewardCloseListener), "unlock")
            if (!AdManager.showAd("unlock")) {
                AdManager.loadAd(this, "unlock", true)
                setWaitingForAd(this, true)
                countDownTimer = EventUnlockTimer(this, this, 700).start()
            }
        } else {
            val listener = RewardAdListener(this, this, rewardState, task.id, rewardCloseListener)
            if (AdConfig.isAnyAdReady(this, PaintingTaskListFragment.unlockAdLocations)) {
                AdConfig.showAd(this, "unlock", PaintingTaskListFragment.unlockAdLocations, listener)
            } else {
                setWaitingForAd(this, true)
                countDownTimer = RewardAdTimer(this, this, listener, 700).start()
            }
        }
    }

    /** The ad was watched to its reward: the picture (its id is the placement) is unlocked and opens. */
    fun applyReward(placement: String) {
        BadgeRepository.unlockTask(placement, "ad")
        BadgeRepository.getBrief(placement)?.let { startPainting(it) }
    }

    /** Tells the player at once that the reward came in; the picture opens when the ad closes. */
    private val rewardCloseListener = object : RewardCloseListener {
        override fun onRewardEarned(placement: String, fromTicket: Boolean) {
            ToastHelper.makeText(this@ModuleEventDetailActivity, R.string.toast_message_unlock_success, Toast.LENGTH_SHORT).show()
        }
    }

    private fun startPainting(task: PaintingTaskBrief) {
        PaintingApplication.setPreloadItem(task.gifPreview ?: "", task.getPreview(false, false),
            task.designerName ?: "", task.taskType == 1)
        startActivity(PaintingTaskActivity.TaskIntents.themeIntent(this, task.id, "module_event", "", "", "", "", intent.getStringExtra(EXTRA_MODULE_ID)))
    }

    companion object {
        private const val EXTRA_MODULE_ID = "extra_module_id"
        private const val EXTRA_THEME_ID = "extra_theme_id"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DESCRIPTION = "extra_description"
        private const val EXTRA_IMAGE = "extra_image"

        /** Each event module's group as its screen last built it, by module key, for the finish screen's "colour next". */
        @JvmField
        val groups = HashMap<String?, Group>()

        @JvmStatic
        fun newIntent(context: Context, moduleId: String?, item: PaintingTaskBrief): Intent =
            Intent(context, ModuleEventDetailActivity::class.java)
                .putExtra(EXTRA_MODULE_ID, moduleId)
                .putExtra(EXTRA_THEME_ID, item.id)
                .putExtra(EXTRA_TITLE, item.title)
                .putExtra(EXTRA_DESCRIPTION, item.description)
                .putExtra(EXTRA_IMAGE, item.preview)

        /** While waiting, the loading view covers the screen; the timers clear it when they give up or show the ad. */
        @JvmStatic
        fun setWaitingForAd(activity: ModuleEventDetailActivity, waiting: Boolean) {
            activity.isWaitingForAd = waiting
            activity.loadingView.visibility = if (waiting) View.VISIBLE else View.GONE
        }
    }
}
