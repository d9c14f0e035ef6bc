/*
 * Shows the user's collected badges in a three-column grid and lets them open or download a badge.
 * The lateinit views and adapter are assigned only in onViewCreated and only when an activity is
 * attached; calling showRecyclerView before that throws UninitializedPropertyAccessException. The
 * badge list arrives by observing BadgeInfoViewModel, built through its factory with argument 0.
 * Badge clicks open BadgeDetailDialog, whose dismissal is forwarded to this fragment's listener.
 * Downloads run BadgeDownloadAction on Dispatchers.Default and then log an analytics event with
 * the badge id.
 */
package com.ixvonix.lib

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BadgeQuestCollectedFragment : Fragment() {
    lateinit var rvList: RecyclerView
    lateinit var noDataView: View
    lateinit var loadingView: View
    lateinit var exploreMoreButton: View
    /**
     * When no listener is set, dismissals of the badge detail dialog are silently dropped.
     */
    var listener : Callback? = null

    lateinit var badgeAdapter : BadgeAdapter

    /**
     * The loading view is left as it is; only the list and the empty-state view are switched.
     */
    fun showRecyclerView() {
        rvList.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_badge_quest_collected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity? = activity
        // An early return here leaves every lateinit field unassigned, so nothing else in the
        // fragment may touch them for this view.
        if(activity == null) {
            return
        }

        rvList = view.findViewById(R.id.rv_item_list)
        noDataView = view.findViewById(R.id.cl_no_data)

        exploreMoreButton = view.findViewById(R.id.cl_explore_more_button)

        loadingView = view.findViewById(R.id.loading_view)
        loadingView.setBackgroundColor(Color.TRANSPARENT);

        badgeAdapter = BadgeAdapter(activity)
        rvList.adapter = badgeAdapter
        // The listener keeps both the activity, for the dialog's fragment manager, and the
        // fragment, for forwarding dismissals.
        badgeAdapter.onBadgeClickListener = AdapterListener(activity, this)

        // Three columns with vertical orientation: badges fill rows left to right and the grid
        // scrolls downward.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvList.layoutManager = layoutManager

        exploreMoreButton.setOnClickListener(CardEventGuideClickListener(this, activity, 1))

        if (getActivity() != null) {
            showRecyclerView()

            // The list is made visible and the loading view shown before the badge data is
            // observed.
            loadingView.visibility = View.VISIBLE

            val viewModel = ViewModelProvider(
                    this,
                    BadgeInfoViewModelFactory(activity.getApplication(), 0))
                    .get(BadgeInfoViewModel::class.java)
            // The observation is bound to viewLifecycleOwner, so it stops when the view is
            // destroyed, and a recreated view registers its own observer.
            viewModel.getBadgeInfo().observe(viewLifecycleOwner, FunctionObserver(BadgeDataObserver(this), 2))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class AdapterListener(private val activity : FragmentActivity,
                          private val fragment : BadgeQuestCollectedFragment) : BadgeAdapter.Listener {
        override fun onBadgeDownload(badge: BadgeQuestData) {
            // The download is started in a coroutine on the main dispatcher, so the calling thread
            // is not held while the part on Dispatchers.Default runs.
            CoroutineScope(Dispatchers.Main).launch {
                downloadBadge(activity, badge)
            }
        }

        override fun onBadgeClick(badge: BadgeQuestData) {
            val instance = BadgeDetailDialog.newInstance(badge)
            // The forwarding listener reads fragment.listener at dismissal time, so a listener
            // assigned after the dialog opens is still notified.
            instance.dismissListener = BadgeQuestDetailDismissListener(fragment)
            instance.show(activity.supportFragmentManager, "badge_quest_detail")
        }

        class BadgeQuestDetailDismissListener(private val fragment: BadgeQuestCollectedFragment) :
            BaseDialogFragment.DismissListener {
            override fun onDismiss() {
                fragment.listener?.onDismiss()
            }
        }
    }

    interface Callback {
        fun onDismiss()
    }



    companion object {
        /**
         * A null activity, an activity that is not an AppCompatActivity, or a badge without an
         * imageUrl all lead to the failure toast instead of a download.
         */
        suspend fun downloadBadge(activity : FragmentActivity?, badge : BadgeQuestData) {
            val puzzle = badge.imageUrl

            if (activity is AppCompatActivity && puzzle != null) {
                // The coroutine suspends until execute finishes on the Default dispatcher, then
                // resumes on the caller's context, Main when started from onBadgeDownload, before
                // the event is logged.
                withContext(Dispatchers.Default) {
                    BadgeDownloadAction(activity, puzzle)?.execute()
                }

                val params = Bundle()
                params.putString("badgeKey", badge.id)
                Analytics.logEvent(params, "BadgeCollectionPage_Badge_Download")
            } else {
                ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
