/*
 * Shows one event's pictures in a two-column grid inside a dialog, along with description and
 * progress texts. The task list comes from an EasterTaskViewModel. It is built by
 * EasterViewModelFactory for the VALENTINES_DAY_2023 key, scoped to this fragment, and handed to
 * ValentinesProgressObserver. The activity-wide SetViewModel feeds ValentinesSetObserver. Taps on
 * items reach onTaskClick, which starts PaintingTaskActivity only for enabled pictures.
 */
package com.norsalix.art.activity.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BaseDialogFragment
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.SetViewModel
import com.ixvonix.lib.ValentinesProgressObserver
import com.ixvonix.lib.ValentinesSetObserver
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.Event
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The 2023 Valentine's Day event: every two pictures painted during the event (hearts) open one
 * of its pictures, in list order (ValentinesProgressObserver marks them enabled).
 */
class ValentinesDayFragment : BaseDialogFragment() {
    /**
     * These lateinit views are bound in onViewCreated. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingView: View
    lateinit var tvDescription: TextView
    lateinit var tvProgress: TextView
    lateinit var taskAdapter: PaintingTaskListAdapter

    /** Ids of the tasks already opened once, as the shared set view model holds them. */
    @JvmField
    val cachedSet = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        // A missing "from" argument is logged as an empty string rather than being left out.
        Analytics.logEvent(BundleUtils.bundleOf("from", arguments?.getString("from") ?: ""), "ValentinesEvent_show")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_valentines_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        loadingView = view.findViewById(R.id.loading)
        tvDescription = view.findViewById(R.id.tv_description)
        tvProgress = view.findViewById(R.id.tv_progress)
        // dismissAllowingStateLoss still closes the dialog after the state has been saved, where a
        // plain dismiss would throw.
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        taskAdapter = PaintingTaskListAdapter(activity, spanCount = 2, title = null)
        // Long presses and story events both route to onTaskClick; every other action is ignored.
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
            // The grid's two columns match the spanCount of 2 given to the adapter.
            layoutManager = GridLayoutManager(activity, 2)
            adapter = taskAdapter
        }
        // The factory passes the event key, and the view model is scoped to this fragment.
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not register twice.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, Event.VALENTINES_DAY_2023.key))
            .get(EasterTaskViewModel::class.java).getTaskList().observe(viewLifecycleOwner, ValentinesProgressObserver(this, activity))
        // Scoped to the activity, so this SetViewModel is the instance that other fragments of the
        // same activity get.
        ViewModelProvider(activity).get(SetViewModel::class.java).setLiveData.observe(viewLifecycleOwner, ValentinesSetObserver(this))
    }

    /** Only the pictures the hearts have opened start painting. */
    fun onTaskClick(task: PaintingTaskBrief) {
        // A detached fragment has no activity to start from, so the tap is dropped.
        val activity = activity ?: return
        if (!task.isEnable) return
        // Preloads the picture's data for the painting screen, passing an empty string for a
        // missing GIF preview or designer and taskType 1 as a flag.
        PaintingApplication.setPreloadItem(task.gifPreview ?: "", task.getPreview(false, false),
            task.designerName ?: "", task.taskType == 1)
        // Opens the painting screen for this task id with "valentines" as its source.
        startActivity(PaintingTaskActivity.TaskIntents.simpleIntent(activity, task.id, "valentines"))
    }
}
