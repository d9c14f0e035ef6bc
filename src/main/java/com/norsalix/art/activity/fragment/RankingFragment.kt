/*
 * Runs the ranking tab. onViewCreated builds a leaderboard list whose item actions go to
 * TaskClickListener. It observes a paged EasterTaskViewModel under the ranking key, which fills
 * the list and reports loading through onRankingListener. It also observes the activity's unlocked
 * tasks through RankingObserver, and queues a RankingModelLoader for when the main thread's
 * message queue goes idle. The view models, the pending and unlocked briefs, the timer and the
 * loading-ad view are public fields, so those helpers can reach them on the way to openTask.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.RankingModelLoader
import com.ixvonix.lib.RankingObserver
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.TicketViewModelFactory
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The ranking tab: the most painted pictures in order (the first three marked), with the user's
 * rank. Pictures open through TaskClickListener, locked ones after an unlock.
 */
class RankingFragment : Fragment() {
    /**
     * Starts empty, so a read before the first update sees no entries.
     */
    @JvmField var rankingList: List<UnlockTaskInfo> = emptyList()
    lateinit var rankingContentAdapter: PaintingTaskListAdapter
    lateinit var billingViewModel: BillingViewModel
    lateinit var adTicketViewModel: PurchaseViewModel
    lateinit var diamondViewModel: DiamondViewModel

    /** A picture to open once the unlocked list is in. */
    @JvmField var pendingBrief: PaintingTaskBrief? = null

    /** The picture unlocked last with diamonds. */
    @JvmField var unlockBrief: PaintingTaskBrief? = null

    /** The running wait for an unlock ad; cancelled with the view. */
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var rankTextView: TextView? = null

    /** Told whether the list is loading (the tab shows it). */
    var onRankingListener: ((Boolean) -> Unit)? = null
    /**
     * Null until the view is created, so setLoadingAdVisible changes nothing before then.
     */
    private var loadingAdView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ranking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        rankTextView = view.findViewById(R.id.tv_rank)
        loadingAdView = view.findViewById(R.id.loading_ad)
        // The adapter gets the view's lifecycle owner and leaderboard mode, then builds its own
        // layout manager below, with both flags false.
        rankingContentAdapter = PaintingTaskListAdapter(activity, spanCount = 2, lifecycleOwner = viewLifecycleOwner, showLeaderBoard = true).apply {
            itemActionListener = TaskClickListener(this@RankingFragment)
        }
        view.findViewById<RecyclerView>(R.id.rv_ranking_list).apply {
            adapter = rankingContentAdapter
            layoutManager = rankingContentAdapter.createLayoutManager(rankingContentAdapter, false, false)
        }
        // A ViewModelProvider factory is used only when the activity has no such view model yet; a
        // later get returns the existing one, whatever argument it was built with.
        adTicketViewModel = ViewModelProvider(activity, TicketViewModelFactory(activity.application, 0))[PurchaseViewModel::class.java]
        diamondViewModel = ViewModelProvider(activity)[DiamondViewModel::class.java]
        // Scoped to this fragment under RANKING_KEY and the "ranking" source. Each emission
        // reports whether it is loading and submits any data it carries.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, RANKING_KEY, "ranking"))[EasterTaskViewModel::class.java]
            .getTaskList().observe(viewLifecycleOwner) {
                onRankingListener?.invoke(it.status == LoadState.LOADING)
                it.data?.let { list -> rankingContentAdapter.submitList(list) }
            }
        ViewModelProvider(activity)[TaskViewModel::class.java].getTasks().observe(viewLifecycleOwner, RankingObserver(0, this, activity))
        // The loader runs once the main looper's queue has no pending messages. Whether it runs
        // again depends on what its queueIdle returns.
        Looper.myQueue().addIdleHandler(RankingModelLoader(this, activity))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the wait, so it no longer ticks or finishes after the view is gone.
        countDownTimer?.cancel()
    }

    fun setLoadingAdVisible(visible: Boolean) {
        loadingAdView?.isVisible = visible
    }

    fun openTask(position: Int, brief: PaintingTaskBrief, label: String?) {
        val activity = activity ?: return
        // The label defaults to "ranking" when none is given, and position is not used.
        startActivity(PaintingTaskActivity.simpleIntent(activity, brief.id, label ?: "ranking"))
    }

    companion object {
        /** Request code of the unlock-all store opened from the unlock dialog. */
        const val REQUEST_CODE = 102
        const val STABLE = 0
        const val RANKING_KEY = "ranking"
    }
}
