/*
 * Shows badges in a single-column vertical list, opens a detail dialog when a badge is tapped, and
 * tells `listener` when that dialog is closed. `onViewCreated` binds the views, builds the adapter
 * with its click handler, obtains both view models with the fragment as owner, and observes badge
 * info through `viewLifecycleOwner`. The nested opener and dismiss handler keep a reference to the
 * fragment, so the dismissal reaches whatever listener is set at the moment the dialog closes.
 */
package com.ixvonix.lib

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R

class BadgeListFragment : Fragment() {
    lateinit var rvList: RecyclerView
    lateinit var badgeInfoViewModel: BadgeInfoViewModel
    /**
     * Stays null until `onViewCreated` runs with an attached activity.
     */
    var listViewModel: BadgeViewModel? = null
    var adapter: BadgeAdapter? = null
    lateinit var noDataView: View
    lateinit var exploreMoreButton: View
    lateinit var loadingView: View
    /**
     * Set from outside; read only when a detail dialog is dismissed, and a null value means the
     * dismissal goes unreported.
     */
    var listener: OnDetailClosedListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_badge_quest_all, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment returns here with the `lateinit` views unset, so a later
        // `showList()` call would throw `UninitializedPropertyAccessException`.
        val activity = activity ?: return

        rvList = view.findViewById(R.id.rv_item_list)
        noDataView = view.findViewById(R.id.cl_no_data)
        exploreMoreButton = view.findViewById(R.id.cl_explore_more_button)
        loadingView = view.findViewById<View>(R.id.loading_view)
            .apply {
                this.setBackgroundColor(Color.TRANSPARENT)
            }

        adapter = BadgeAdapter(activity).apply {
            onBadgeClickListener = BadgeDetailOpener(activity, this@BadgeListFragment)
        }.also {
            rvList.adapter = it
        }
        // A grid with a span count of 1 in vertical orientation lays out one badge per row.
        rvList.layoutManager = GridLayoutManager(context, 1).apply {
            orientation = RecyclerView.VERTICAL
        }
        exploreMoreButton.setOnClickListener(FragmentClickListener(this, 0))

        // The list is made visible and the loading view is shown before the view models are
        // obtained and observed.
        this.activity?.let { parentActivity ->
            showList()
            loadingView.isVisible = true
            // Using the fragment as the `ViewModelProvider` owner scopes this view model to the
            // fragment, so it survives configuration changes, and both view models are built by
            // the same factory type with `DEFAULT_INDEX`.
            badgeInfoViewModel = ViewModelProvider(
                this@BadgeListFragment,
                BadgeInfoViewModelFactory(parentActivity.application, DEFAULT_INDEX),
            )[BadgeInfoViewModel::class.java]
            listViewModel = ViewModelProvider(
                this@BadgeListFragment,
                BadgeInfoViewModelFactory(parentActivity.application, DEFAULT_INDEX),
            )[BadgeViewModel::class.java]

            // Observing with `viewLifecycleOwner` stops updates when the view is destroyed, even
            // if the fragment itself lives on.
            badgeInfoViewModel.getBadgeInfo()
                .observe(viewLifecycleOwner, FunctionObserver(BadgeInfoChangeHandler(this), 2))
        }
        Analytics.logEvent("BadgeListPage_onCreate")
    }

    fun showList() {
        rvList.isVisible = true
        noDataView.isVisible = false
    }

    class BadgeDetailOpener(
        val activity: FragmentActivity,
        val fragment: BadgeListFragment,
    ) : BadgeAdapter.OnBadgeClickListener {

        /**
         * Each tap creates a new dialog and shows it through the activity's
         * `supportFragmentManager` under the tag "badge_quest_detail", so the dialog belongs to
         * the activity and not to this fragment.
         */
        override fun onBadgeClick(badge: BadgeQuestData) {
            BadgeDetailDialog.Factory.newInstance(badge).also {
                it.dismissListener = DetailDismissHandler(fragment)
            }.show(activity.supportFragmentManager, "badge_quest_detail")
        }

        class DetailDismissHandler(
            val fragment: BadgeListFragment,
        ) : BaseDialogFragment.DismissListener {
            /**
             * `listener` is read at dismiss time, so a listener assigned after the dialog opened
             * still gets the call.
             */
            override fun onDismiss() {
                fragment.listener?.onDetailClosed()
            }
        }
    }

    /**
     * As a `fun interface`, it can be supplied as a Kotlin lambda.
     */
    fun interface OnDetailClosedListener {
        fun onDetailClosed()
    }
}
