/*
 * A full-width Halloween journey dialog shows the date range and a stage view, and each stage tap
 * opens that stage's task list as a child dialog. In onCreate it builds an items view model from
 * the application, a fixed key and the journey node type, then hands the item updates to
 * DispatchObserver with code 3. The views are bound in onViewCreated, and the stage view is
 * refreshed on every resume.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.fragment.JourneyTaskListFragment
import com.norsalix.art.model.HalloweenActivityInterval
import com.norsalix.art.view.JourneyStageView

class HalloweenJourneyDialog : BaseDialogFragment() {

    private lateinit var container: ConstraintLayout

    private lateinit var dateText: AppCompatTextView

    lateinit var stageView: JourneyStageView

    private val cachedViews = LinkedHashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)

        initDialog()

        // With no activity attached, onCreate returns here and the open event is not logged; the
        // fragment is the lifecycle owner, so the observer stays attached across view teardown
        // until onDestroy.
        activity?.also {
            ViewModelProvider(
                this,
                ItemsViewModelFactory(
                    it.application,
                    "1d7GdXPS0z",
                    JOURNEY_NODE_TYPE,
                )
            ).get(ItemsViewModel::class.java).itemsLiveData()
                .observe(this, DispatchObserver(this, 3))
        } ?: return

        Analytics.logEvent("HalloweenJourney_onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_journey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.cl_container)
        dateText = view.findViewById(R.id.tv_date)
        stageView = view.findViewById(R.id.journey_stage_view)

        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The empty listener makes the container clickable, so taps on it are consumed there.
        container.setOnClickListener { }

        dateText.text = HalloweenActivityInterval.journeyDateInterval

        // Each tap shows a task list for the tapped stage through this fragment's child fragment
        // manager.
        stageView.setListener(object : JourneyStageView.OnStageClickListener {
            override fun onStageClick(stage: JourneyStage) {
                val fragment = JourneyTaskListFragment.newInstance(stage)
                fragment.show(childFragmentManager, "journey_task_list")
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Stages are refreshed on each resume, not only when the view is created.
        stageView.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cachedViews.clear()
    }

    companion object {

        /**
         * Passed to the view-model factory to select the journey node items.
         */
        private const val JOURNEY_NODE_TYPE = 1

    }
}
