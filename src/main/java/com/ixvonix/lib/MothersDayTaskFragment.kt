/*
 * Shows a non-cancelable dialog with an event's month/day range, a heart counter out of 15 and six
 * task views that each fill from one slice of that count. newInstance packs the dates and the
 * source into arguments. onCreate sets the style and warms the unlock ad, and onViewCreated binds
 * the views and subscribes to three view models. onResume rereads all heart-based state from
 * MothersDayInfo each time the page returns. The views are lateinit, so only code running after
 * onViewCreated may touch them.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.MothersDayInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.MothersDayTaskView
import kotlin.math.max
import kotlin.math.min

class MothersDayTaskFragment : BaseDialogFragment(), LoadingHost {
    lateinit var tvDate: AppCompatTextView
    lateinit var progressBar: ProgressBar
    lateinit var tvProgress: AppCompatTextView
    lateinit var mothersDayTaskView1: MothersDayTaskView
    lateinit var mothersDayTaskView2: MothersDayTaskView
    lateinit var mothersDayTaskView3: MothersDayTaskView
    lateinit var mothersDayTaskView4: MothersDayTaskView
    lateinit var mothersDayTaskView5: MothersDayTaskView
    lateinit var mothersDayTaskView6: MothersDayTaskView
    lateinit var ivClose: AppCompatImageView
    lateinit var tvGetMoreHearts: AppCompatTextView
    lateinit var loadingView: View
    lateinit var askViewModel: TaskViewModel
    /**
     * Cancelled in onDestroyView, so a timer stored here stops once the views are gone.
     */
    var countDownTimer: CountDownTimer? = null
    var unlockTaskList: List<UnlockTaskInfo> = ArrayList()
    val fragmentAction = FragmentAction(this, 21)
    @JvmField val clickListener: View.OnClickListener = ActionClickListener(this, 21)

    companion object Factory {
        const val INITIAL_INDEX = 0

        // Dates are expected as strings of parts joined by '/', which onViewCreated splits.
        // Setting isCancelable to false keeps back presses and outside taps from dismissing the
        // dialog.
        fun newInstance(event: EventItem, from: String?): MothersDayTaskFragment {
            val fragment = MothersDayTaskFragment()
                .apply {
                    isCancelable = false
                }
            val args = Bundle().apply {
                putString("extra_start_date", event.startDate)
                putString("extra_end_date", event.endDate)
                putString("extra_from", from)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set to true in onResume and to false in onPause; isPageResumed reports it to LoadingHost
     * callers.
     */
    var resumed = false
    override fun isPageResumed(): Boolean {
        return resumed
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    /**
     * Maps indices 0 to 5 onto the six task views and returns null for any other index, so callers
     * use safe calls. Like the other lateinit views, it fails if used before onViewCreated.
     */
    fun taskViewAt(index: Int): MothersDayTaskView? {
        return when(index) {
            0 -> mothersDayTaskView1
            1 -> mothersDayTaskView2
            2 -> mothersDayTaskView3
            3 -> mothersDayTaskView4
            4 -> mothersDayTaskView5
            5 -> mothersDayTaskView6
            else -> null
        }
    }

    var cache = LinkedHashMap<String, Any>()
    override fun clearCache() {
        cache.clear()
    }

    val shownIds = LinkedHashSet<String>()
    /**
     * Does nothing when the fragment is detached or the id is already in shownIds. Otherwise it
     * registers the preview data with PaintingApplication before it launches the painting screen
     * with the mothers_day source.
     */
    fun openTask(brief: PaintingTaskBrief) {
        val currentActivity = activity ?: return
        if (shownIds.contains(brief.id)) {
            return
        }

        // A taskType of 1 is passed as true and any other type as false.
        PaintingApplication.setPreloadItem(
            brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "",
            brief.taskType == 1
        )
        val hintAdLocations = PaintingTaskActivity.hintAdLocations
        currentActivity.startActivity(
            PaintingTaskActivity.simpleIntent(
                currentActivity,
                brief.id,
                "mothers_day"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the no-title transparent theme
        // to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()

        val currentActivity = activity
        // show the unlock ad, or preload it when it is not ready
        if (currentActivity != null) {
            // The unlock placement is either loaded directly through AdManager or preloaded with
            // the list fragment's unlock locations, depending on AdConfig's source check.
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.loadAd(currentActivity, "unlock", true)

            } else {
                AdConfig.preloadAds(currentActivity,"unlock",
                    PaintingTaskListFragment.unlockAdLocations,false)
            }
        }
        val from = arguments?.getString("extra_from")
        // The show event is logged only when a source was passed to newInstance.
        if (from != null) {
            Analytics.logEvent(bundleOf("from" to from), "MothersdayEvent_show")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mothers_day, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        clearCache()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The button has three states: hidden when collecting is off, shown but disabled with the
        // achieved text when all hearts are in, and shown and enabled otherwise.
        val enableCollecting = MothersDayInfo.mothersDayInfo.isEnableCollecting
        if (!enableCollecting) {
            tvGetMoreHearts.visibility = View.GONE
        } else if (MothersDayInfo.mothersDayInfo.isHeartFinished) {
            tvGetMoreHearts.visibility = View.VISIBLE
            tvGetMoreHearts.text = getString(R.string.daily_quest_achieved_title)
            tvGetMoreHearts.isEnabled = false
        } else {
            tvGetMoreHearts.visibility = View.VISIBLE
            tvGetMoreHearts.text = getString(R.string.mothers_day_get_more_button)
            tvGetMoreHearts.isEnabled = true
        }

        val heartCount = MothersDayInfo.mothersDayInfo.heartCount
        // These values are reread on every resume, so hearts earned on another screen appear when
        // the dialog returns.
        progressBar.max = 15
        progressBar.progress = heartCount
        tvProgress.text = getString(R.string.m_over_n_no_space, heartCount, 15)
        // each task view takes its own slice of the collected hearts
        taskViewAt(0)?.setProgress(min(max(0 + heartCount, 0), 1), 1)
        // The slices are 1, 2, 2, 3, 3 and 4 hearts, and they fill at totals of 1, 3, 5, 8, 11 and
        // 15. Here 2 + heartCount - 3 equals heartCount - 1. With 6 hearts, the views read 1/1,
        // 2/2, 2/2, 1/3, 0/3 and 0/4.
        taskViewAt(1)?.setProgress(min(max(2 + heartCount - 3, 0), 2), 2)
        taskViewAt(2)?.setProgress(min(max(heartCount - 3, 0), 2), 2)
        taskViewAt(3)?.setProgress(min(max(heartCount - 5, 0), 3), 3)
        taskViewAt(4)?.setProgress(min(max(heartCount - 8, 0), 3), 3)
        taskViewAt(5)?.setProgress(min(max(heartCount - 11, 0), 4), 4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentActivity = activity ?: return
        tvDate = view.findViewById(R.id.tv_date)
        progressBar = view.findViewById(R.id.progress_bar)
        tvProgress = view.findViewById(R.id.tv_progress)
        mothersDayTaskView1 = view.findViewById(R.id.mothers_day_task_1)
        mothersDayTaskView2 = view.findViewById(R.id.mothers_day_task_2)
        mothersDayTaskView3 = view.findViewById(R.id.mothers_day_task_3)
        mothersDayTaskView4 = view.findViewById(R.id.mothers_day_task_4)
        mothersDayTaskView5 = view.findViewById(R.id.mothers_day_task_5)
        mothersDayTaskView6 = view.findViewById(R.id.mothers_day_task_6)
        ivClose = view.findViewById(R.id.iv_close)
        tvGetMoreHearts = view.findViewById(R.id.iv_get_more_hearts)
        loadingView = view.findViewById(R.id.loading)

        val start = arguments?.getString("extra_start_date") ?: "2023/4/28"
        val end = arguments?.getString("extra_end_date") ?: "2023/5/5"

        // Only the month and day are shown. A string with fewer than three parts fails the
        // destructuring, and a part that is not a number fails toInt; both throw.
        val (_, sm, sd) = start.split("/").map { it.toInt() }.toList()
        val (_, em, ed) = end.split("/").map { it.toInt() }.toList()
        tvDate.text = getString(
            R.string.easter_date,
            sm,
            sd,
            em,
            ed
        )

        ivClose.setOnClickListener(
            FragmentClickListener(this, 20)
        )

        tvGetMoreHearts.setOnClickListener(
            ActivityClickListener(4, this, currentActivity)
        )

        activity?.also {
            // The task-list view model is scoped to this fragment and built by a factory. All
            // three observers use the fragment, not its view, as lifecycle owner, so they stay
            // active until the fragment itself is destroyed.
            ViewModelProvider(
                this,
                EasterViewModelFactory(
                    it.application,
                    "7_q7_lWOEV"
                )
            )[EasterTaskViewModel::class.java].apply {
                getTaskList().observe(
                    this@MothersDayTaskFragment,
                    FragmentObserver(this@MothersDayTaskFragment, 4)
                )
            }
            // SetViewModel and TaskViewModel are scoped to the activity, so they are shared with it
            // and outlive this dialog.
            ViewModelProvider(
                it
            )[SetViewModel::class.java].apply {
                setLiveData.observe(
                    this@MothersDayTaskFragment,
                    SetObserver(this@MothersDayTaskFragment, 3)
                )
            }
            // The activity-scoped TaskViewModel is kept in askViewModel before its tasks are
            // observed.
            ViewModelProvider(
                it
            )[TaskViewModel::class.java].also { viewModel ->
                askViewModel = viewModel
            }.getTasks().observe(
                this,
                FunctionObserver(AskChangeListener(this@MothersDayTaskFragment), 1)
            )
        }
    }
}
