/*
 * Shows a two-column grid of the event's pictures and charges coins held in the default
 * preferences for locked ones. Two observers feed the screen. The repository's unlock list keeps
 * `unlockedIds` current, and an `EasterTaskViewModel` keyed on the event supplies the pictures. A
 * long press or story-event tap on a picture goes through `onTaskClick`. That method either spends
 * coins and records the unlock, or opens the picture for painting. The coin label is read from
 * preferences again after each purchase, so it reflects the stored balance.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.Event
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.RewardNotifyView
import io.reactivex.Completable

/**
 * The St. Patrick's Day event: its pictures are bought with the event coins the player holds
 * (prefSpdCoinCount), each at its price; "more coins" sends the player to the library to paint.
 */
class DismissableDialog5 : BaseDialogFragment() {
    lateinit var rewardNotifyView: RewardNotifyView
    lateinit var tvCoinCount: AppCompatTextView
    lateinit var taskAdapter: PaintingTaskListAdapter
    /**
     * Ids of pictures already owned; a picture in here opens for painting instead of being charged
     * again.
     */
    private val unlockedIds = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the style in `onCreate`, before the dialog is built, so the untitled transparent
        // theme applies.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        Analytics.logEvent("StPatrickEvent_onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_st_patrick_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        rewardNotifyView = view.findViewById(R.id.reward_notify)
        tvCoinCount = view.findViewById(R.id.tv_coin_count)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tv_more_coins).setOnClickListener(ClickHandler(3, activity, this))
        taskAdapter = PaintingTaskListAdapter(activity, spanCount = 2, title = null)
        // Only long presses and story-event taps act, and both route to `onTaskClick`; the
        // adapter's other callbacks are left empty.
        taskAdapter.itemActionListener = object : PaintingTaskListAdapter.ItemActionListener {
            override fun onLongPress(position: Int, task: PaintingTaskBrief) = onTaskClick(task)
            override fun onStoryEvent(rewardCount: Int, task: PaintingTaskBrief) = onTaskClick(task)
            override fun onRefresh() {}
            override fun onClose() {}
            override fun onScroll(deltaX: Float, deltaY: Float) {}
            override fun onCollect(task: PaintingTaskBrief, preview: Boolean) {}
            override fun onBuy() {}
            override fun onAnimate(show: Boolean, button: View, target: View) {}
            override fun onPreviewClick(location: IntArray, item: PaintingTaskBrief, position: Int, gift: Boolean, bitmap: Bitmap, reload: Boolean) {}
        }
        view.findViewById<RecyclerView>(R.id.rv_task_list).apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = taskAdapter
        }
        // The set is cleared and refilled on each emission, so it mirrors the repository exactly,
        // including unlocks written by `onTaskClick`'s background call.
        BadgeRepository.getUnlockTasks().observe(viewLifecycleOwner) { infos ->
            unlockedIds.clear()
            infos.forEach { info -> info.taskId?.let { unlockedIds.add(it) } }
        }
        // The model is scoped to this dialog and keyed on the event, so the grid shows that
        // event's list as the server sends it.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, Event.ST_PATRICK_DAY_2023.key))
            .get(EasterTaskViewModel::class.java).getTaskList().observe(viewLifecycleOwner) {
                taskAdapter.submitList(it.data)
            }
        // Shows the stored balance at once; an unset preference displays as 0.
        updateCoinCount()
    }

    private fun updateCoinCount() {
        tvCoinCount.text = getString(R.string.multiply_n, PrefsUtils.getPreferences().getInt(PREF_COIN_COUNT, 0))
    }

    /** An owned picture paints; any other is bought with its price in coins first. */
    fun onTaskClick(task: PaintingTaskBrief) {
        // A detached dialog or a picture without an id makes the tap do nothing.
        val activity = activity ?: return
        val taskId = task.id ?: return
        // A price of 0 means free: only a positive price on a picture not yet owned leads to the
        // coin check.
        if (task.diamondPrice > 0 && taskId !in unlockedIds) {
            val coins = PrefsUtils.getPreferences().getInt(PREF_COIN_COUNT, 0)
            // With 5 coins, a price of 6 shows the toast and changes nothing, while a price of 3
            // continues.
            if (coins < task.diamondPrice) {
                ToastHelper.makeText(activity, R.string.st_patrick_not_enough_coins, Toast.LENGTH_SHORT).show()
                return
            }
            // With 5 coins and a price of 3, the stored balance becomes 2.
            PrefsUtils.getPreferences().edit().putInt(PREF_COIN_COUNT, coins - task.diamondPrice).apply()
            // The id is added here, before the background unlock finishes, so a quick second tap
            // paints the picture rather than charging again.
            unlockedIds.add(taskId)
            Completable.fromAction { BadgeRepository.unlockTask(taskId, "spd") }.subscribeOn(SchedulerProvider.io).subscribe()
            updateCoinCount()
            rewardNotifyView.setNotifyCount(1)
            rewardNotifyView.visibility = View.VISIBLE
            // The bought picture is not opened now; the player taps it again to paint.
            rewardNotifyView.playNotifyAnimation(DelegatingRunnable(this, 17))
            return
        }
        // Hands the picture's preview, designer name and type flag to the application before the
        // painting screen starts; a missing GIF preview or name is passed as an empty string.
        PaintingApplication.setPreloadItem(task.gifPreview ?: "", task.getPreview(false, false),
            task.designerName ?: "", task.taskType == 1)
        startActivity(PaintingTaskActivity.TaskIntents.simpleIntent(activity, taskId, "spd"))
    }

    companion object {
        private const val PREF_COIN_COUNT = "prefSpdCoinCount"
    }
}
