/*
 * Runs the story tab. onViewCreated sets up a two-column staggered list, keeps the unlocked task
 * ids from BadgeRepository in a set, and reports loading through onLoadListener. It observes a
 * paged story list through ObserverDispatcher, and initList fills the event rows and reports that
 * loading is done. Event rows go to openEvent, which shows the story dialog or the chapter guide.
 * Picture taps reach openTask through taskClickListener, which opens free or unlocked pictures
 * with startPainting and sends the rest through the reward dialog.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfigHolder
import com.ixvonix.lib.AnimationProvider
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.EventListAdapter
import com.ixvonix.lib.EventListRepository
import com.ixvonix.lib.ObserverDispatcher
import com.ixvonix.lib.StoryEventDialogFragment
import com.ixvonix.lib.StoryGuideDialog
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.ViewClickRouter
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.Event
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventType
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.StoryChapterEventInfo

/**
 * The story tab: the story events and chapters on top, then the story pictures. A priced picture
 * not yet unlocked opens the reward dialog first (StoryEventPurchaseListener).
 */
class StoryEventListFragment : Fragment() {
    var onLoadListener: ((Boolean) -> Unit)? = null
    lateinit var loadingView: View
    lateinit var adapter: EventListAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var unlockTaskViewModel: TaskViewModel
    lateinit var adTicketViewModel: PurchaseViewModel
    lateinit var diamondViewModel: DiamondViewModel

    /**
     * Read from the shared unlock holder when the fragment object is built, not when its view is.
     */
    @JvmField
    val adHelper: AdConfigHolder = AnimationProvider.unlockSpace.value

    /** Set once the first list is in and the event rows are filled (initList). */
    @JvmField
    var initialized = false

    /**
     * Filled only by the BadgeRepository observer. Until its first update the set is empty, so
     * every priced picture goes through the reward dialog.
     */
    private val unlockedIds = HashSet<String>()

    /**
     * The "from" argument names the page. With no arguments, or no such key, the name is "story".
     */
    fun getPageKey(): String = arguments?.getString("from") ?: "story"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_story_event_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        loadingView = view.findViewById(R.id.loading)
        recyclerView = view.findViewById(R.id.rv_task_list)
        view.findViewById<View>(R.id.iv_back_to_top).setOnClickListener(ViewClickRouter(this, 26))
        adapter = EventListAdapter(activity, viewLifecycleOwner)
        // taskClickListener is initialized with the fragment object, so it already exists by the
        // time the view is created.
        adapter.itemActionListener = taskClickListener
        adapter.listener = EventListAdapter.OnEventClickListener { openEvent(it.type, it.id ?: return@OnEventClickListener) }
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
        unlockTaskViewModel = ViewModelProvider(activity).get(TaskViewModel::class.java)
        adTicketViewModel = ViewModelProvider(activity).get(PurchaseViewModel::class.java)
        diamondViewModel = ViewModelProvider(activity).get(DiamondViewModel::class.java)
        BadgeRepository.getUnlockTasks().observe(viewLifecycleOwner) { infos ->
            unlockedIds.clear()
            // Entries with a null taskId are skipped.
            infos.forEach { info -> info.taskId?.let { unlockedIds.add(it) } }
        }
        // Loading is reported before the list is observed; initList later reports false once the
        // rows are filled.
        onLoadListener?.invoke(true)
        // Scoped to this fragment under the story category; ObserverDispatcher receives each list
        // update.
        ViewModelProvider(this, EasterViewModelFactory(activity.application, STORY_CATEGORY))
            .get(EasterTaskViewModel::class.java).getTaskList().observe(viewLifecycleOwner, ObserverDispatcher(this, 8))
    }

    /** Fills the event rows: the story events, then the story chapters, each by its name in the server's event list. */
    fun initList() {
        // Clearing first means a repeated call rebuilds the rows instead of adding duplicates.
        adapter.events.clear()
        listOf(Event.CHUCKY_STORY_EVENT, Event.CAR_STORY_EVENT).forEach {
            // A key missing from the server's event list shows the key itself as its name.
            adapter.events.add(EventItem(id = it.key, type = EventType.STORY.type, name = EventListRepository.findEvent(it.key)?.name ?: it.key))
        }
        // Chapters follow the stories, in the map's key order.
        StoryChapterEventInfo.getStoryChapterInfoMap().keys.forEach {
            adapter.events.add(EventItem(id = it, type = EventType.STORY_CHAPTER.type, name = EventListRepository.findEvent(it)?.name ?: it))
        }
        // The whole list is redrawn, because the rows were replaced rather than changed one by
        // one.
        adapter.notifyDataSetChanged()
        onLoadListener?.invoke(false)
    }

    /** A story opens its story dialog; a chapter shows its guide, which then opens the chapter. */
    fun openEvent(type: Int, key: String) {
        val activity = activity ?: return
        if (type == EventType.STORY.type) {
            StoryEventDialogFragment().apply {
                arguments = Bundle().apply { putString("extra_event_key", key) }
            }.show(childFragmentManager, "story_event")
        } else {
            StoryGuideDialog().apply {
                // Back presses and outside taps do not dismiss the guide.
                isCancelable = false
                arguments = Bundle().apply { putString("id", key) }
                listener = StoryChapterDialogCallback(key, this@StoryEventListFragment, activity)
            }.show(childFragmentManager, "story_chapter_event_guide")
        }
    }

    fun scrollToTop() {
        // The list jumps to the top without animating.
        recyclerView.scrollToPosition(0)
    }

    fun startPainting(task: PaintingTaskBrief) {
        val activity = activity ?: return
        // Missing texts become empty strings, and whether taskType is 1 is passed as a flag.
        PaintingApplication.setPreloadItem(task.gifPreview ?: "", task.getPreview(false, false),
            task.designerName ?: "", task.taskType == 1)
        // Because this is started from the fragment, the result comes back to this fragment's
        // onActivityResult under REQUEST_CODE.
        startActivityForResult(PaintingTaskActivity.TaskIntents.simpleIntent(activity, task.id, "story"), REQUEST_CODE)
    }

    /** Its Java callbacks name it by this class; it hands task taps to [openTask]. */
    val taskClickListener = StoryEventTaskClickListener(this)

    /** A free or already unlocked picture opens; any other first goes through the reward dialog. */
    fun openTask(task: PaintingTaskBrief) {
        val activity = activity ?: return
        // For example, a price of 0 opens at once, while price 30 with an id not in unlockedIds
        // goes to the reward dialog.
        if (task.diamondPrice <= 0 || task.id in unlockedIds) {
            startPainting(task)
            return
        }
        UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics").apply {
            listener = StoryEventPurchaseListener(this@StoryEventListFragment, activity, taskClickListener, task, childFragmentManager)
        }.show(childFragmentManager, "unlock_reward_loading")
    }

    companion object {
        private const val STORY_CATEGORY = "story"

        /**
         * The request code for the painting screen that startPainting opens.
         */
        const val REQUEST_CODE = 104

        /** The list's colours: 0 is the light theme, the one the rows are drawn in. */
        @JvmField
        var themeMode = 0
    }
}
