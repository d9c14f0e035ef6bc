/*
 * Builds the events tab. It picks one of two layouts depending on whether the scratchcard event is
 * enabled, and sets up two horizontal event lists whose item taps open the matching event dialog
 * and log an analytics event. Once the view exists, it tries to show at most one guide dialog for
 * a pending event. Every event dialog it opens re-runs that guide check when dismissed, so closing
 * one event can lead straight into the next guide. List data comes from a fragment-scoped view
 * model observed through the view's lifecycle, and the static entryFrom is read at view creation
 * and cleared when the fragment is destroyed.
 */
package com.ixvonix.lib

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.ScratchcardEventActivity
import com.norsalix.art.activity.fragment.ValentinesDayFragment
import com.norsalix.art.activity.fragment.VotingFragment
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.Event
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventType
import com.norsalix.art.model.PuzzleEventInfo
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.view.LoadingView

class EventListFragment : Fragment() {
    /**
     * The lateinit views below are bound in onViewCreated, so touching them before that runs
     * throws an UninitializedPropertyAccessException.
     */
    lateinit var scrollView : ScrollView

    lateinit var cardEventContainer : ConstraintLayout
    lateinit var rvCardEventList : RecyclerView
    lateinit var cardEventFirstContainer : ConstraintLayout

    /**
     * Nullable because it is looked up with a nullable cast; findViewById returns null when the
     * inflated layout has no view with that id, and the click listener below is then skipped.
     */
    var ivCardEventMore : AppCompatImageView? = null

    lateinit var themeEventContainer : ConstraintLayout
    lateinit var rvThemeEventList : RecyclerView

    var ivScratchcardBanner : AppCompatImageView? = null

    lateinit var loadingView: LoadingView

    /**
     * Both adapters are created in onViewCreated with the activity as context; their click
     * listeners route taps to showEventDialog.
     */
    lateinit var cardEventAdapter: com.ixvonix.lib.EventListAdapter2
    lateinit var themeEventAdapter: com.ixvonix.lib.ThemeEventListAdapter

    /**
     * Obtained through ViewModelProvider with the fragment as owner, so the same instance is
     * returned across configuration changes for as long as this fragment lives.
     */
    lateinit var eventListViewModel :EventListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cached in a field because onViewCreated, which runs after this method, passes the same
        // flag to the card adapter; the flag and the inflated layout therefore always agree.
        scratchcardEnabled = ScratchcardInfo.isEnable()
        val layoutId = if (scratchcardEnabled) R.layout.fragment_event_with_scratchcard_event else R.layout.fragment_event
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared entry source means a later instance logs "tab" as its origin unless
        // a caller sets entryFrom again first.
        entryFrom = null;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view hierarchy so cached entries do not outlive the views of
        // this instance.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Throws if the view model has not been created yet
        eventListViewModel
        // The as cast requires the registry value to be a non-null EventListRepository; any other
        // value, null included, throws here.
        EventListRepository.audit(CardEventRegistry.eventListRepository.value as EventListRepository)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity nothing is bound, and neither the adapters nor the view
        // model are set up.
        val context = activity ?: return

        scrollView = view.findViewById(R.id.scroll_view) as ScrollView
        cardEventContainer = view.findViewById(R.id.cl_card_event_container) as ConstraintLayout
        rvCardEventList = view.findViewById(R.id.rv_card_event_list) as RecyclerView
        cardEventFirstContainer = view.findViewById(R.id.cl_card_event_first_container)
        ivCardEventMore = view.findViewById(R.id.iv_card_event_more) as AppCompatImageView?
        themeEventContainer = view.findViewById(R.id.cl_theme_event_container) as ConstraintLayout
        rvThemeEventList = view.findViewById(R.id.rv_theme_event_list) as RecyclerView
        // Null when the inflated layout has no banner.
        ivScratchcardBanner = view.findViewById(R.id.iv_scratchcard_banner) as AppCompatImageView?
        loadingView = view.findViewById(R.id.loading)

        // Receives the same scratchcard flag that chose the layout in onCreateView.
        cardEventAdapter = EventListAdapter2(context,scratchcardEnabled)
        cardEventAdapter.listener = object : com.ixvonix.lib.EventListAdapter2.OnEventClickListener {
            override fun onEventClick(eventItem: EventItem) {
                showEventDialog(eventItem,"event")
                // Each tap logs the tapped item's id under "eventName"; the theme list below logs
                // the same event name, so the two lists cannot be told apart in analytics.
                Analytics.logEvent(Bundle().apply {
                    putString("eventName", eventItem.id)
                }, "EventPage_Event_onClick")
            }
        }
        rvCardEventList.adapter = cardEventAdapter
        // A GridLayoutManager with one span in horizontal orientation lays the items out as a
        // single scrolling row.
        rvCardEventList.layoutManager = GridLayoutManager(context,1).apply {
            orientation = GridLayoutManager.HORIZONTAL
        }

        ivCardEventMore?.setOnClickListener {
            // Jumps the card list back to its first item without animating.
            rvCardEventList.layoutManager?.scrollToPosition(0);
        }

        themeEventAdapter = com.ixvonix.lib.ThemeEventListAdapter(context)
        themeEventAdapter.listener = object : com.ixvonix.lib.ThemeEventListAdapter.OnItemClickListener {
            override fun onItemClick(eventItem: EventItem) {
                showEventDialog(eventItem,"event")
                Analytics.logEvent(Bundle().apply {
                    putString("eventName", eventItem.id)
                }, "EventPage_Event_onClick")
            }

        }
        rvThemeEventList.adapter = themeEventAdapter
        rvThemeEventList.layoutManager = GridLayoutManager(context,1).apply {
            orientation = GridLayoutManager.HORIZONTAL
        }

        // The origin is logged as "tab" whenever no caller has set entryFrom.
        Analytics.logEvent(Bundle().apply {
            putString("from", entryFrom?:"tab");
        }, "TabEventPage_onCreate")

        // Runs before the view model is created, so the guide choice depends only on the static
        // event info objects and not on the observed list.
        showPendingGuideDialog();

        activity?.let { parentActivity ->
            val application = parentActivity.application
            eventListViewModel = ViewModelProvider(this,BadgeInfoViewModelFactory(application, 1)).get(EventListViewModel::class.java)
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a recreated view does not collect duplicate observers.
            eventListViewModel.eventList.observe(viewLifecycleOwner, ObserverDispatcher(this, 3))
        }
    }

    /**
     * Shows at most one guide dialog per call, with the scratchcard guide taking priority over the
     * others. Otherwise the newest not-yet-shown card, puzzle or badge guide is shown, but only
     * when the app has not just been launched for the first time and was installed less than 24
     * hours ago. Event dialogs call it again on dismiss.
     */
    fun showPendingGuideDialog() {
        val parentActivity = activity ?: return
        arguments?.let {
            val keyMoveToSubPage = it.getString("key_move_to_subpage_key");
            val targetValue = it.getString("targetValue");
            // Skips every guide when the fragment was opened with either argument present.
            if (keyMoveToSubPage != null || targetValue != null) {
                return;
            }
        }
        val scratchcardInfo = ScratchcardInfo
        // When this branch runs the method returns, so card, puzzle and badge guides wait for a
        // later call.
        if (scratchcardInfo.isEnable() && !scratchcardInfo.scratchcardSaveInfo.shownGuideDialog) {
            //刮刮乐
            if (isAdded == false) {
                return
            }
            val dialog = ScratchcardGuideDialog()
            // Not cancelable, so back presses and outside taps cannot close it; it leaves only
            // through its own handling.
            dialog.isCancelable = false
            dialog.arguments = Bundle()
            dialog.listener = object : ScratchcardGuideDialog.GuideListener {
                override fun onAction() {
                    // The guide's action opens the scratchcard event through the normal dispatch,
                    // with "guide" as the origin.
                    showEventDialog(ScratchcardInfo.eventItem, "guide")
                }
            }
            dialog.show(childFragmentManager, "ad_ticket_guide")
            return
        }
        // A first launch, or an install 24 or more hours old, gets no event guide at all.
        if (PaintingApplication.isFirstLaunch || PaintingApplication.getHoursSinceInstall() >= 24) {
            return
        }
        // The cutoff is the current epoch second minus 30 × 86400 = 2,592,000 seconds, so a
        // candidate is picked only when its startAt is greater than that value.
        val now = System.currentTimeMillis() / 1000 - 30L * 86400L
        var time = now
        var pendingType = 0
        // For each kind, the newest event whose guide has not been shown is taken by sorting on
        // startAt in descending order. An empty result gives null, and a null startAt counts as 0
        // in the comparison below.
        val pendingCardEvent = CardEventInfo.getCardInfoMap().values.filter {
            return@filter !it.cardEventSaveInfo.shownGuideDialog
        }.sortedByDescending {
            return@sortedByDescending it.startAt
        }.run {
            if (this.isNullOrEmpty()) {
                null
            } else {
                this[0]
            }
        }
        pendingCardEvent?.let {
            // Each comparison is strict and raises time, so the latest start across the three
            // kinds wins. For example, with card at cutoff+100, puzzle at cutoff+200 and badge at
            // cutoff+150, pendingType ends as PUZZLE; ties keep the earlier kind in card, puzzle,
            // badge order.
            if (it.startAt?:0L > time) {
                pendingType = EventType.CARD.type
                time = it.startAt?:0L
            }
        }
        val pendingPuzzleEvent = PuzzleEventInfo.getPuzzleInfoMap().values.filter {
            // Unlike cards and badges, puzzles must also be flagged as coming from the server to
            // qualify.
            return@filter it.isFromServer && !it.puzzleEventSaveInfo.shownGuideDialog
        }.sortedByDescending {
            return@sortedByDescending it.startAt
        }.run {
            if (this.isNullOrEmpty()) {
                null
            } else {
                this[0]
            }
        }
        pendingPuzzleEvent?.let {
            if (it.startAt?:0L > time) {
                pendingType = EventType.PUZZLE.type
                time = it.startAt?:0L
            }
        }
        val pendingBadgeEvent = BadgeEventInfo.getBadgeInfoMap().values.filter {
            return@filter !it.badgeEventSaveInfo.shownGuideDialog
        }.sortedByDescending {
            return@sortedByDescending it.startAt
        }.run {
            if (this.isNullOrEmpty()) {
                null
            } else {
                this[0]
            }
        }
        pendingBadgeEvent?.let {
            if (it.startAt?:0L > time) {
                pendingType = EventType.BADGE.type
                time = it.startAt?:0L
            }
        }
        // Returns before dispatch when time is zero.
        if (0.toLong() == time) {
            return
        }
        // pendingType keeps its initial 0 when no candidate passed the cutoff.
        if (pendingType == EventType.CARD.type) {
            pendingCardEvent?.apply {
                // Because apply is inline, this return leaves showPendingGuideDialog entirely when
                // the event has no id.
                val cardEventId = this.id ?: return
                // The dialog is built only when the callback reports true; false shows nothing and
                // records nothing.
                this.checkGuideDialogImageLoaded(parentActivity) { result ->
                    if (result) {
                        CardEventGuideDialog.CardEventDialogFactory.createInstance(cardEventId).let {
                            it.listener = CardEventGuideListener(this@EventListFragment, cardEventId)
                            // Attachment is tested inside the callback, so it reflects the
                            // fragment's state when the callback runs, and not when loading
                            // started.
                            if (isAdded == false) {
                                return@checkGuideDialogImageLoaded
                            }
                            it.show(childFragmentManager, "card_event_guide")
                            // Recorded only after show has been called, so an early return on a
                            // detached fragment leaves the guide pending for a later call.
                            EventType.CARD.recordShownGuideDialog()
                        }
                    }
                }
            }
        }
        else if (pendingType == EventType.PUZZLE.type) {
            pendingPuzzleEvent?.apply {
                // Same flow as the card branch: a missing id ends the method, and the guide is
                // recorded only after it is shown.
                val puzzleEventId = this.id?:return
                this.checkGuideDialogImageLoaded(parentActivity) { result ->
                    if (result) {
                        val dialog = PuzzleEventGuideDialog.newInstance(puzzleEventId)
                        dialog.listener = PuzzleEventGuideListener(this@EventListFragment, puzzleEventId)
                        if (isAdded == false) {
                            return@checkGuideDialogImageLoaded
                        }
                        dialog.show(childFragmentManager, "puzzle_event_guide")
                        EventType.PUZZLE.recordShownGuideDialog()
                    }
                }
            }
        }
        else if (pendingType == EventType.BADGE.type) {
            pendingBadgeEvent?.apply {
                // Same flow as the card branch, using the badge dialog factory and the badge tag.
                val badgeEventId = this.id?:return
                this.checkGuideDialogImageLoaded(parentActivity) { result ->
                    if (result) {
                        val dialog = BadgeEventGuideDialog.Factory.createInstance(badgeEventId)
                        dialog.listener = BadgeEventGuideListener(this@EventListFragment, badgeEventId)
                        if (isAdded == false) {
                            return@checkGuideDialogImageLoaded
                        }
                        dialog.show(childFragmentManager, "badge_event_guide")
                        EventType.BADGE.recordShownGuideDialog()
                    }
                }
            }
        }
    }

    /**
     * Dispatches first on eventItem.event for named special events and falls back to
     * eventItem.type for generic ones. Each dialog is shown on the activity's fragment manager
     * with a dismiss listener that re-runs showPendingGuideDialog, except for the scratchcard
     * branch, which starts an activity instead.
     */
    fun showEventDialog(eventItem: EventItem, from: String) {
        val context = activity ?: return
        when(eventItem.event) {
            Event.PRINCESS_EVENT -> {
                PrincessEventFragment.Factory.newInstance(eventItem,from).also {
                    it.dismissListener = object : BaseDialogFragment.DismissListener {
                        override fun onDismiss() {
                            showPendingGuideDialog()
                        }
                    }
                    it.show(context.supportFragmentManager,"princess_event")
                }
            } Event.FURIOUS_RACING_EVENT -> {
            FuriousRacingEventFragment.Factory.newInstance(eventItem,from).also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
                it.show(context.supportFragmentManager,"furious_racing_event")
            }
        } Event.MOVIE_EVENT -> {
            // The origin reaches this dialog only through its "from" argument, and back presses
            // cannot close it.
            MovieFragment().apply {
                this.isCancelable = false
                arguments = Bundle().apply {
                    putString("from", from)
                }
                this.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
            }.show(context.supportFragmentManager,"movie_event")
        } Event.SWIM_EVENT -> {
            SwimEventFragment().apply {
                this.isCancelable = false
                arguments = Bundle().apply {
                    putString("from", from)
                }
                this.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
            }.show(context.supportFragmentManager,"swim_event")
        } Event.MOTHERS_DAY_2023 -> {
            MothersDayTaskFragment.newInstance(eventItem,from).also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
                it.show(context.supportFragmentManager,"mothers_day")
            }
        } Event.CONSTELLATIONS_2023 -> {
            ConstellationsFragment.ConstellationsHelper.newInstance(eventItem,from).also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
                it.show(context.supportFragmentManager,"constellations")
            }
        } Event.EASTER_2023 -> {
            EasterFragment.Factory.newInstance(eventItem,from).also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
                it.show(context.supportFragmentManager,"easter")
            }
        } Event.ST_PATRICK_DAY_2023 -> {
            // Gets an empty argument bundle, so the origin is not passed to it.
            DismissableDialog5().apply {
                this.isCancelable = false
                arguments = Bundle()
                this.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
            }.show(context.supportFragmentManager, "spd")
        } Event.NATIONAL_PUPPY_DAY -> {
            // Always receives "event" as its origin, whatever value was passed in from.
            VotingFragment.newInstance("event").also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
                it.show(context.supportFragmentManager,"voting")
            }
        } Event.VALENTINES_DAY_2023 -> {
            // Like the branch below it, this ignores the from parameter and hard-codes "event" in
            // the arguments.
            ValentinesDayFragment().apply {
                this.isCancelable = false
                arguments = Bundle().apply {
                    putString("from", "event")
                }
            }.also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
            }.show(context.supportFragmentManager,"valentines")
        } Event.XMAS_JOURNEY_2022 -> {
            HalloweenJourneyDialog().apply {
                this.isCancelable = false
                arguments = Bundle().apply {
                    putString("from", "event")
                }
            }.also {
                it.dismissListener = object : BaseDialogFragment.DismissListener {
                    override fun onDismiss() {
                        showPendingGuideDialog()
                    }
                }
            }.show(context.supportFragmentManager,"journey")
        } else -> {
            // Generic events open only when the matching info lookup returns an event for the
            // item's id; an unknown id or an unmatched type does nothing.
            when (eventItem.type) {
                EventType.CARD.type -> {
                    CardEventInfo.getEvent(eventItem.id)?.apply {
                        CardEventFragment.newInstance(eventItem).also {
                            it.dismissListener = object : BaseDialogFragment.DismissListener {
                                override fun onDismiss() {
                                    showPendingGuideDialog()
                                }
                            }
                            it.show(context.supportFragmentManager,"card_event")

                        }
                    }
                } EventType.PUZZLE.type -> {
                    PuzzleEventInfo.getEvent(eventItem.id)?.apply {
                        PuzzleEventDialog.Factory.newInstance(eventItem).also {
                            it.dismissListener = object : BaseDialogFragment.DismissListener {
                                override fun onDismiss() {
                                    showPendingGuideDialog()
                                }
                            }
                            it.show(context.supportFragmentManager,"puzzle_event")
                        }
                    }
                } EventType.BADGE.type -> {
                    BadgeEventInfo.getEvent(eventItem.id)?.apply {
                        (BadgeEventDialogFragment.BadgeEventFactory.newInstance(eventItem).also {
                            it.dismissListener = object : BaseDialogFragment.DismissListener {
                                override fun onDismiss() {
                                    showPendingGuideDialog()
                                }
                            }
                            it.show(context.supportFragmentManager,"badge_event")
                        })
                    }
                } EventType.SCRATCHCARD.type -> {
                    // Opens a separate activity, so no dismiss listener is attached and returning
                    // from it does not trigger the guide check.
                    startActivity(Intent(context, ScratchcardEventActivity::class.java))
                }
            }
        }
        }
    }

    /**
     * Written in onCreateView and read in onViewCreated; the default false only applies if the
     * view has not been created yet.
     */
    var scratchcardEnabled = false
    val viewCache = mutableMapOf<Any,Any>()
    val itemList = ArrayList<Any>()
    companion object {
        // @JvmField exposes these as plain static fields, so Java callers can set them directly
        // before the fragment is created.
        @JvmField
        var entryFrom: String? = null
        @JvmField
        var sourceFrom: String? = null
    }

}
