/*
 * Runs the search screen. A typed or tapped query goes through performSearch, which saves it among
 * the recent searches in preferences and starts a HotWordRepository search observed by this
 * activity. showLoading, showEmptyResult and showSearchResult then switch between the progress
 * bar, the retry layout and the adapter's data. The adapter calls back into this activity for
 * query taps, clearing the recent searches and picture taps. Unlocked tasks from TaskViewModel are
 * copied into the adapter, and onBriefClick checks them to decide whether a priced picture must be
 * paid for first.
 */
package com.norsalix.art.activity

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.DiamondPurchaseCallback
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DispatchRunnable
import com.ixvonix.lib.HotWordRepository
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.ResultObserver
import com.ixvonix.lib.SearchAdapter
import com.ixvonix.lib.SearchResultListener
import com.ixvonix.lib.TaskViewModel
import com.norsalix.art.model.PaintingTaskBrief

/** Searches the pictures: recent and hot searches first, then the found and recommended pictures. */
class SearchActivity : BaseActivity(), SearchAdapter.SearchActionListener {
    companion object {
        /**
         * All recent queries are stored as one string joined with newlines, and readRecentQueries
         * splits it back into a list.
         */
        private const val RECENT_KEY = "prefSearchRecentQueries"
        /**
         * The newest query is stored first, so once there are more than this many, the oldest ones
         * drop off the end.
         */
        private const val MAX_RECENT = 10

        /** Runs just after the screen opens: focuses the search box and shows the keyboard. */
        @JvmStatic
        fun runDelayedTask(activity: SearchActivity) {
            activity.etSearch.requestFocus()
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(activity.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * This holds the last trimmed, non-blank query, and it is used when a result or an empty
     * result comes back without keywords of its own.
     */
    @JvmField var lastQuery: String? = null
    @JvmField var resultListener: SearchResultListener? = null
    lateinit var diamondViewModel: DiamondViewModel
    lateinit var unlockTaskViewModel: TaskViewModel
    lateinit var adapter: SearchAdapter
    lateinit var etSearch: EditText
    lateinit var pbLoading: ProgressBar
    lateinit var errorLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        etSearch = findViewById(R.id.et_search)
        pbLoading = findViewById(R.id.pb_search_loading)
        errorLayout = findViewById(R.id.layout_search_error)
        findViewById<View>(R.id.iv_back).setOnClickListener(ActionClickListener2(this, 11))
        findViewById<View>(R.id.btn_search_retry).setOnClickListener(ActionClickListener(this, 9))
        // Only the keyboard's search action runs a search and returns true; any other action
        // returns false and is left to the system.
        etSearch.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) performSearch(view.text.toString()) }
        }

        adapter = SearchAdapter(this, readRecentQueries(), this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_search)
        recyclerView.layoutManager = GridLayoutManager(this, if (DeviceUtils.isTablet(this)) 4 else 2)
        recyclerView.adapter = adapter

        diamondViewModel = ViewModelProvider(this).get(DiamondViewModel::class.java)
        unlockTaskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java)
        // Each change replaces the adapter's unlocked list, and onBriefClick reads that list.
        unlockTaskViewModel.getTasks().observe(this) { adapter.unlockTasks = it }
        // The runnable is posted on the search box, so it runs on the main thread no sooner than
        // 300 ms after creation.
        etSearch.postDelayed(DispatchRunnable(this, 18), 300L)
    }

    /** Searches for [query] (blank queries are ignored) and keeps it first among the recent searches. */
    fun performSearch(query: String?) {
        // Trimming first makes " cat " and "cat" the same query. Null or blank input returns
        // before any state changes.
        val keywords = query?.trim()
        if (keywords.isNullOrEmpty()) return
        lastQuery = keywords
        // This moves the query to the front without a duplicate and keeps at most ten. For
        // example, with ten stored and a new query, the oldest falls off; with "cat" already
        // third, it moves to first and the count stays the same.
        val recent = readRecentQueries().apply { remove(keywords); add(0, keywords) }.take(MAX_RECENT)
        PrefsUtils.putString(this, RECENT_KEY, recent.joinToString("\n"))
        // The adapter's list object is cleared and refilled in place rather than replaced.
        adapter.recentQueries.clear()
        adapter.recentQueries.addAll(recent)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(etSearch.windowToken, 0)
        HotWordRepository.search(keywords).observe(this, ResultObserver(this, 1))
    }

    fun showLoading() {
        errorLayout.visibility = View.GONE
        pbLoading.visibility = View.VISIBLE
    }

    /** Nothing found for the keywords shows the "no results" list; a search that failed without keywords shows the retry. */
    fun showEmptyResult(hasKeywords: Boolean) {
        pbLoading.visibility = View.GONE
        // With keywords, the retry layout stays hidden and the adapter gets lastQuery with null
        // lists. Without keywords, the retry layout shows and the adapter keeps its old data.
        errorLayout.visibility = if (hasKeywords) View.GONE else View.VISIBLE
        if (hasKeywords) adapter.setSearchData(lastQuery, null, null)
    }

    fun showSearchResult(keywords: String?, searchList: List<PaintingTaskBrief>?, recList: List<PaintingTaskBrief>?) {
        pbLoading.visibility = View.GONE
        errorLayout.visibility = View.GONE
        adapter.setSearchData(keywords ?: lastQuery, searchList, recList)
        resultListener?.onSearchResult(keywords, searchList, recList)
    }

    /** Pays the picture's diamonds, unlocks it and opens it. */
    fun recordUnlockedTask(brief: PaintingTaskBrief, source: String) {
        // The return on a null id only skips opening the screen; the diamonds are already spent
        // and the task unlocked by then.
        diamondViewModel.spendDiamonds(brief.diamondPrice)
        unlockTaskViewModel.unlockTask(brief.id)
        startActivity(PaintingTaskActivity.simpleIntent(this, brief.id ?: return, source))
    }

    /**
     * Empty pieces from the split are dropped, so a cleared value reads as an empty list.
     */
    private fun readRecentQueries(): ArrayList<String> =
        PrefsUtils.getString(this, RECENT_KEY).split("\n").filterTo(ArrayList()) { it.isNotEmpty() }

    /** A diamond picture not yet unlocked asks to pay first. */
    override fun onBriefClick(brief: PaintingTaskBrief) {
        val price = brief.diamondPrice
        // Payment is asked only when the price is above zero and no unlocked task has this id; a
        // null unlocked list counts as not unlocked. For example, price 20 with no match opens the
        // dialog, while price 0 goes straight to the painting.
        if (price > 0 && adapter.unlockTasks?.any { it.taskId == brief.id } != true) {
            PurchaseDialog.newInstance(price).apply { listener = DiamondPurchaseCallback(this@SearchActivity, price, brief) }
                .show(supportFragmentManager, "diamond_confirm")
        } else {
            startActivity(PaintingTaskActivity.simpleIntent(this, brief.id ?: return, "search"))
        }
    }

    /**
     * A submit goes through the same unlock check as a tap, and imagePath is not used.
     */
    override fun onTaskSubmit(brief: PaintingTaskBrief, imagePath: String) = onBriefClick(brief)

    override fun onQueryClick(query: String) {
        etSearch.setText(query)
        performSearch(query)
    }

    override fun onClearRecent() {
        // This clears the stored string as well as the adapter's copy, then has the adapter
        // recompute its mode for its current query before it redraws.
        PrefsUtils.putString(this, RECENT_KEY, "")
        adapter.recentQueries.clear()
        adapter.updateMode(adapter.currentQuery)
        adapter.notifyDataSetChanged()
    }

    override fun onMoreClick() {
        startActivity(PaintingTaskListActivity.createLibraryIntent(this))
    }

    override fun onItemHighlight(unmask: Boolean, itemView: View, overlay: View) {}

    override fun onPreviewReady(previewSize: IntArray?, brief: PaintingTaskBrief?, bitmap: Bitmap?, isRecent: Boolean) {}
}
