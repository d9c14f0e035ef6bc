/*
 * Drives a grid-based search screen that shows recent queries, hot words, query results and
 * recommended paintings in one RecyclerView. The active mode, picked by updateMode from the query
 * and the three lists, decides the row count, each row's view type and which list backs a task
 * row. onCreateViewHolder turns view types into holders, and onBindViewHolder and bindTaskBrief
 * fill them. Task rows post preview loading onto the image view and record drawn positions in
 * visibleTaskPositions, which gates the press animation. setSearchData must fill the lists before
 * updateMode runs, because the mode is chosen from their sizes.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.HotWord
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ItemLoadingView
import com.norsalix.art.view.MultipleTextViewGroup

/**
 * The adapter keeps the recent list it is given as its own copy in recentQueries, and sends every
 * row action to taskClickListener.
 */
class SearchAdapter(
    val context: Context,
    recentList: ArrayList<String>,
    var taskClickListener: SearchActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tasks listed here count as unlocked: their rows hide the diamond price and the video label.
     * A null list unlocks nothing.
     */
    var unlockTasks: List<UnlockTaskInfo>? = null
    /**
     * Either flag set to true hides the video-ad label on every task row, whatever the brief's own
     * showVideoLabel says.
     */
    var videoLabelBlocked = false
    var videoLabelHidden = false

    val previewEnabled = true
    val dailyTagEnabled = true
    val collectEnabled = true
    val collectHidden = true
    /**
     * Adapter positions whose preview is already drawn or being loaded; the press-shrink touch
     * handler ignores rows not in this set.
     */
    var visibleTaskPositions = LinkedHashSet<Int>()

    var currentMode = MODE_RECENT_ONLY
    var currentQuery = ""
    val queryResults = arrayListOf<PaintingTaskBrief>()
    val recommendResults = arrayListOf<PaintingTaskBrief>()
    val recentQueries = arrayListOf<String>()
    val hotWords = arrayListOf<HotWord>()

    /**
     * The default mode is MODE_RECENT_ONLY, so the adapter starts on hot words alone only when
     * there is no recent query to show.
     */
    init {
        recentQueries.addAll(recentList)
        // Takes the live hot words when they are loaded, else the default set.
        hotWords.addAll(HotWordRepository.liveHotWords.value ?: HotWordRepository.defaultHotWords)
        if (recentQueries.isEmpty()) currentMode = MODE_HOT_ONLY
    }

    /**
     * Header rows (view types 0 to 6) span 4 cells on tablets and 2 on other devices, and task
     * rows (types 7 to 10) take one cell. This only applies when the list uses a
     * GridLayoutManager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) < 7)
                        if (DeviceUtils.isTablet(context)) 4 else 2
                    else 1
                }
            }
    }

    /**
     * Shared holder for text-only title rows; titleType is the view type it was made for and picks
     * the string in bindTitle.
     */
    open class TitleViewHolder(
        itemView: View,
        val titleType: Int
    ) : RecyclerView.ViewHolder(itemView) {

        val titleView = itemView.findViewById<AppCompatTextView>(R.id.tv_title)

        /**
         * Type 5 changes its text when the query found nothing (queryCount 0). Type 6 wraps the
         * query in an HTML-formatted no-result string. Any type without a case gets an empty
         * title.
         */
        open fun bindTitle(queryCount: Int, currentSearch: String) {
            val title = when (titleType) {
                0 -> itemView.context.getString(R.string.search_recent)
                2 -> itemView.context.getString(R.string.search_hot)
                4 -> itemView.context.getString(R.string.search_result_title, currentSearch)
                5 -> if (queryCount == 0) {
                    itemView.context.getString(R.string.search_may_like)
                } else {
                    itemView.context.getString(R.string.search_may_like2)
                }
                6 -> HtmlCompat.fromHtml(
                    itemView.context.resources.getString(R.string.search_no_result, currentSearch),
                    0
                )
                else -> ""
            }
            titleView.text = title
        }
    }

    class RecentTitleViewHolder(
        viewType: Int,
        itemView: View,
        val recentListener: SearchActionListener,
    ) : TitleViewHolder(itemView, viewType) {
        val deleteButton = itemView.findViewById<AppCompatImageView>(R.id.iv_delete)

        /**
         * The clear button is wired on each bind, so a recycled holder always calls the listener
         * it was created with.
         */
        override fun bindTitle(queryCount: Int, currentSearch: String) {
            super.bindTitle(queryCount, currentSearch)
            deleteButton.setOnClickListener { recentListener.onClearRecent() }
        }

        companion object {
            const val VIEW_TYPE_RECENT = 0
        }
    }

    class HotTitleViewHolder(itemView: View, viewType: Int) : TitleViewHolder(itemView, viewType) {
        val refreshButton = itemView.findViewById<AppCompatImageView>(R.id.iv_refresh)

        companion object {
            const val VIEW_TYPE_HOT = 0
        }
    }

    class RecentQueryViewHolder(
        itemView: View,
        val queryListener: SearchActionListener,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Matches the view type that onCreateViewHolder and getItemViewType use for this row.
         */
        val queryType = 1
    }

    class RecommendQueryViewHolder(
        itemView: View,
        queryList: ArrayList<HotWord>,
        actionListener: SearchActionListener,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Hot words and the click listener are set once, at creation; binding this row later only
         * calls refresh on the view group.
         */
        init {
            (itemView as? MultipleTextViewGroup)?.queryWords = queryList
            (itemView as? MultipleTextViewGroup)?.setOnMultipleTVItemClickListener(
                HotQueryClickListener(actionListener, queryList, this)
            )
        }
    }

    /**
     * Base holder for painting cards. The diamond views and the collect button are nullable
     * because the lookups may find nothing in the inflated layout.
     */
    open class TaskViewHolder(
        val viewType: Int,
        itemView: View,
        val taskListener: SearchActionListener,
    ) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val VIEW_TYPE_TASK = 0
        }

        val containerView = itemView.findViewById<View>(R.id.cl_container)
        val loadingView: ItemLoadingView? = itemView.findViewById(R.id.animation_view)
        val previewImage: AppCompatImageView = itemView.findViewById(R.id.iv_preview)
        val tagImage: AppCompatImageView = itemView.findViewById(R.id.iv_tag)
        val doneLabel: AppCompatImageView = itemView.findViewById(R.id.iv_done_label)
        val videoAdLabel: AppCompatImageView = itemView.findViewById(R.id.iv_video_ad)
        val collectButton: AppCompatImageView? = itemView.findViewById(R.id.iv_collect)
        val diamondContainer: ConstraintLayout? =
            itemView.findViewById(R.id.cl_diamond_container)
        val diamondCountText: AppCompatTextView? =
            itemView.findViewById(R.id.tv_diamond_count)

        /**
         * A price of 0 hides the price badge. Any other price shows it and also hides the video-ad
         * label, so a card never shows both.
         */
        fun setDiamondPrice(price: Int) {
            if (price == 0) {
                diamondContainer?.visibility = View.GONE
            } else {
                diamondContainer?.visibility = View.VISIBLE
                diamondCountText?.text = price.toString()
                videoAdLabel.visibility = View.GONE
            }
        }

        /**
         * Passing 0 as the drawable hides the tag image instead of clearing it.
         */
        fun setTagIcon(@DrawableRes iconRes: Int) {
            if (iconRes != 0) {
                tagImage.visibility = View.VISIBLE
                tagImage.setImageResource(iconRes)
            } else {
                tagImage.visibility = View.GONE
            }
        }

        /**
         * A plain image only appears at 100 percent. A ProgressImageView is always shown and gets
         * the raw percentage, e.g. 40 shows a partly filled label.
         */
        fun setProgress(percentage: Int) {
            if (percentage < 100 && doneLabel !is ProgressImageView) {
                doneLabel.visibility = View.GONE
            } else {
                doneLabel.visibility = View.VISIBLE
                if (doneLabel is ProgressImageView) {
                    doneLabel.setProgress(percentage)
                }
            }
        }
    }

    /**
     * Left-column card. On phones it gets a 14dp left margin so the first column sits off the
     * screen edge; tablets keep the layout's margins.
     */
    class LeftMarginTaskViewHolder(
        viewType: Int,
        itemView: View,
        actionListener: SearchActionListener,
    ) : TaskViewHolder(viewType, itemView, actionListener) {
        init {
            if (!DeviceUtils.isTablet(itemView.context)) {
                val margin = ActivityUtils.roundToInt(HapticUtils.dpToPx(14f))
                // The cast needs layout params set at inflation. The card layout is inflated
                // against the RecyclerView parent, which gives it margin-capable RecyclerView
                // params.
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(margin, 0, 0, 0)
                itemView.layoutParams = params
            }
        }
    }

    /**
     * Right-column twin of LeftMarginTaskViewHolder: on phones it puts the same 14dp margin on the
     * right side instead.
     */
    class RightMarginTaskViewHolder(
        viewType: Int,
        itemView: View,
        actionListener: SearchActionListener,
    ) : TaskViewHolder(viewType, itemView, actionListener) {
        init {
            if (!DeviceUtils.isTablet(itemView.context)) {
                val margin = ActivityUtils.roundToInt(HapticUtils.dpToPx(14f))
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, margin, 0)
                itemView.layoutParams = params
            }
        }
    }

    /**
     * Branch order matters: RecentTitleViewHolder and HotTitleViewHolder are subclasses of
     * TitleViewHolder, and the margin holders are subclasses of TaskViewHolder, so the more
     * specific cases must come first.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own position is used, not the position argument. When it is NO_POSITION
        // (-1), getBriefAt finds no brief and the task branch returns early.
        val adapterPos = viewHolder.bindingAdapterPosition

        when (viewHolder) {
            is RecentTitleViewHolder -> viewHolder.bindTitle(queryResults.size, currentQuery)

            is HotTitleViewHolder -> {
                viewHolder.bindTitle(queryResults.size, currentQuery)
                viewHolder.refreshButton.setOnClickListener(FunctionClickListener({
                    // Rebind every hot-word row so it picks a new set of words
                    for (pos in 0 until itemCount) {
                        // Type 3 marks a hot-word row in every mode that has one; rebinding it
                        // reaches the refresh call in the RecommendQueryViewHolder branch below.
                        if (getItemViewType(pos) == 3) notifyItemChanged(pos)
                    }
                }, 2))
            }

            is TitleViewHolder -> viewHolder.bindTitle(queryResults.size, currentQuery)

            is RecentQueryViewHolder -> {
                // Recent queries are rebuilt on each bind as HotWord pairs that use the query text
                // for both fields, so cleared or added queries show up after a rebind.
                val views = recentQueries
                (viewHolder.itemView as? MultipleTextViewGroup)
                    ?.queryWords = views.map { HotWord(it, it) }
                (viewHolder.itemView as? MultipleTextViewGroup)?.refresh()
                (viewHolder.itemView as? MultipleTextViewGroup)
                    ?.setOnMultipleTVItemClickListener(RecentQueryClickListener(viewHolder, views))
            }

            is RecommendQueryViewHolder -> {
                (viewHolder.itemView as? MultipleTextViewGroup)?.refresh()
            }

            is TaskViewHolder -> {
                // Rows with no brief at this position are left unbound, with no click handlers
                // attached.
                val brief = getBriefAt(adapterPos) ?: return
                bindTaskBrief(viewHolder, adapterPos)

                // Clicks carry the brief found at bind time, not one looked up again when the
                // click happens.
                viewHolder.itemView.setOnClickListener(BriefClickListener(viewHolder, this, brief, 1))

                // Press feedback: shrink on touch down, spring back when the animation ends
                val touchListener = View.OnTouchListener { view, event ->
                    if (!visibleTaskPositions.contains(adapterPos)) return@OnTouchListener false

                    if (view != null && event != null) {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // Shrinks to 90% over 300 ms. The end listener clears itself before
                            // the 300 ms scale back to 100%, so the return animation does not
                            // start itself again when it ends.
                            val animator = view.animate().scaleX(0.9f).scaleY(0.9f)
                            animator.setDuration(300L)
                            animator.setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    animator.setListener(null)
                                    view.animate().scaleX(1f).scaleY(1f).setDuration(300L)
                                }
                            })
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click and long-click
                    // listeners still fire after the shrink starts.
                    false
                }

                // Press feedback and long-press only run while the collect button is hidden.
                // Whether the button itself is shown depends on the opposite check in
                // bindTaskBrief.
                if (collectEnabled && collectHidden) {
                    viewHolder.itemView.setOnTouchListener(touchListener)
                    viewHolder.itemView.setOnLongClickListener(
                        BriefLongClickListener(this, viewHolder, adapterPos, brief)
                    )
                }
            }
        }
    }

    /**
     * Fills one card in a fixed order: preview, done label, tag, diamond price, video label,
     * collect button. The price step must come before the video-label step, because that step
     * reads the diamond container's visibility.
     */
    fun bindTaskBrief(holder: RecyclerView.ViewHolder, position: Int) {
        val brief = getBriefAt(position) ?: return

        if (holder is TaskViewHolder) {
            val previewPath = getPreviewFile(brief)

            // A local preview or contour file wins. Its load is posted so it runs after layout,
            // and only while the view's context is still alive.
            if (previewPath != null) {
                holder.loadingView?.visibility = View.VISIBLE
                if (ActivityUtils.isAlive(holder.previewImage.context)) {
                    holder.previewImage.post(PreviewFileTask(12, holder, previewPath))
                }
                // Rows drawn from a local file or the blind placeholder join visibleTaskPositions
                // at once. The remote-preview branch hands the set to PreviewUriTask instead.
                visibleTaskPositions.add(position)
            } else {
                if (brief.isBlind) {
                    holder.previewImage.setImageResource(R.drawable.img_blind_preview)
                    holder.loadingView?.visibility = View.GONE
                    visibleTaskPositions.add(position)
                } else {
                    val cachedImage = brief.getPreview(previewEnabled, true)
                    val visibleSet = visibleTaskPositions
                    holder.loadingView?.visibility = View.VISIBLE
                    if (ActivityUtils.isAlive(holder.previewImage.context)) {
                        val postAction = PreviewUriTask(holder, cachedImage, visibleSet, 2)
                        holder.previewImage.post(postAction)
                    }
                }

                // The GIF preview is posted as well, after the still preview, and is skipped on
                // low-memory devices.
                if (!PaintingApplication.lowMemoryDevice && brief.gifPreview != null) {
                    val gifPreview = brief.gifPreview
                    val visibleSet = visibleTaskPositions
                    if (ActivityUtils.isAlive(holder.previewImage.context) && gifPreview != null) {
                        val postAction = PreviewUriTask(holder, gifPreview, visibleSet, 4)
                        holder.previewImage.post(postAction)
                    }
                }
            }

            // A finished task always shows the done label. Otherwise, with daily tags on, the
            // label is hidden and no partial progress is shown.
            if (brief.executeStatus == ExecuteStatus.Done) {
                holder.setProgress(100)
            } else if (dailyTagEnabled) {
                holder.doneLabel.visibility = View.GONE
            } else {
                holder.setProgress(brief.percentage)
            }

            // Tags are only shown on unfinished tasks. dailyTag values 1, 2 and 4 give the daily
            // tag and 3 gives VIP. Any other dailyTag falls back to subScript, e.g. subScript 5
            // gives the featured tag and an unlisted value such as 8 hides the tag.
            if (dailyTagEnabled && brief.executeStatus != ExecuteStatus.Done) {
                when (brief.dailyTag) {
                    1, 2, 4 -> holder.setTagIcon(R.drawable.tag_daily)
                    3 -> holder.setTagIcon(R.drawable.tag_vip)
                    else -> when (brief.subScript) {
                        -8 -> holder.setTagIcon(
                            if (!PaintingApplication.lowMemoryDevice) R.drawable.img_mark_music else 0
                        )
                        -1 -> holder.setTagIcon(R.drawable.tag_new)
                        2 -> holder.setTagIcon(R.drawable.tag_hot)
                        3 -> holder.setTagIcon(R.drawable.tag_special)
                        4 -> holder.setTagIcon(R.drawable.tag_wallpaper)
                        5 -> holder.setTagIcon(R.drawable.tag_featured)
                        6 -> holder.setTagIcon(R.drawable.tag_vip)
                        7 -> holder.setTagIcon(R.drawable.tag_gift)
                        9 -> holder.setTagIcon(R.drawable.tag_animated)
                        10 -> holder.setTagIcon(R.drawable.tag_blend)
                        11 -> holder.setTagIcon(R.drawable.tag_mystery)
                        else -> holder.setTagIcon(0)
                    }
                }
            } else {
                holder.setTagIcon(0)
            }

            // Linear scan of the unlocked list for this brief's id.
            val isUnlocked = unlockTasks?.any { it.taskId == brief.id } ?: false

            // A price shows only for locked tasks the user has not started (status None). Started,
            // finished or unlocked tasks have their price badge hidden.
            if (!isUnlocked && brief.executeStatus == ExecuteStatus.None) {
                holder.setDiamondPrice(brief.diamondPrice)
            } else {
                holder.setDiamondPrice(0)
            }

            if (AppConfig.showVideoAdLabel) {
                // The label needs all of these: task still locked, neither adapter flag set, and
                // the brief asking for it.
                val showVideoLabel = !isUnlocked && (!videoLabelBlocked && (!videoLabelHidden && brief.showVideoLabel))
                // A visible price badge hides the video-ad label, keeping the rule that
                // setDiamondPrice enforces.
                if (holder.diamondContainer != null && holder.diamondContainer?.visibility == View.VISIBLE) {
                    holder.videoAdLabel.visibility = View.GONE
                } else {
                    holder.videoAdLabel.visibility = if (showVideoLabel) View.VISIBLE else View.GONE
                }
            }

            // This branch and the touch/long-press branch in onBindViewHolder test collectHidden
            // in opposite ways, so at most one of the two kinds of collect action is active.
            if (collectEnabled && !collectHidden) {
                val btn = holder.collectButton
                if (brief.executeStatus == ExecuteStatus.Done) {
                    btn?.visibility = View.GONE
                } else {
                    btn?.visibility = View.VISIBLE
                    if (brief.collect == 0) {
                        btn?.setImageResource(R.drawable.ic_collect_inactivated)
                    } else {
                        btn?.setImageResource(R.drawable.ic_collect_activated)
                    }
                    btn?.visibility = View.VISIBLE
                    btn?.setOnTouchListener(CollectTouchListener(holder, brief))
                }
            } else {
                holder.collectButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Maps an adapter position to the brief it shows. Most modes subtract the mode's offset, the
     * count of rows above the first task, and bounds-check the index. Modes made only of header
     * rows return null for every position.
     */
    fun getBriefAt(position: Int): PaintingTaskBrief? {
        val index = position - currentMode.offset

        return when (currentMode) {

            MODE_EMPTY, MODE_HOT_ONLY -> null

            MODE_RESULTS_ONLY -> when {
                index in 0 until recommendResults.size -> recommendResults[index]
                else -> null
            }

            MODE_RECENT_ONLY -> null

            MODE_RECENT_RESULTS -> when {
                index in 0 until recommendResults.size -> recommendResults[index]
                else -> null
            }

            MODE_QUERY_RESULTS -> when {
                index in 0 until queryResults.size -> queryResults[index]
                else -> null
            }

            MODE_RECOMMEND_RESULTS -> when {
                index in 0 until recommendResults.size -> recommendResults[index]
                else -> null
            }

            // Query results follow the first title row, recommendations follow a second title row
            MODE_MIXED_RESULTS -> when {
                // Example with 3 query results and 2 recommendations: positions 1 to 3 give
                // queryResults[0..2], position 4 is the second title, and positions 5 and 6 give
                // recommendResults[0..1], because 6 < 3+2+2.
                position in 1 until queryResults.size + 1 -> queryResults[position - 1]

                position > queryResults.size + 1 &&
                        position < queryResults.size + recommendResults.size + 2 ->
                    recommendResults[position - queryResults.size - 2]

                else -> null
            }

            else -> null
        }
    }

    /**
     * Callbacks the adapter and its holders and click helpers send to the hosting screen; all of
     * them go through taskClickListener.
     */
    interface SearchActionListener {
        fun onTaskSubmit(brief: PaintingTaskBrief, imagePath: String)
        fun onItemHighlight(unmask: Boolean, itemView: View, overlay: View)
        fun onPreviewReady(previewSize: IntArray?, brief: PaintingTaskBrief?, bitmap: Bitmap?, isRecent: Boolean)
        fun onClearRecent()
        fun onQueryClick(query: String)
        fun onBriefClick(brief: PaintingTaskBrief)
        fun onMoreClick()
    }

    /**
     * The stored preview path is tried first, then the contour image path. Each must be non-empty
     * and exist on disk, else the method returns null and the card loads a remote preview instead.
     */
    fun getPreviewFile(brief: PaintingTaskBrief): String? {
        val previewPath = PaintingTask.getPreviewPath(context, brief.id)
        val coverPath = PaintingTask.getContourImagePath(context, brief.id)

        return if (!TextUtils.isEmpty(previewPath) && FileChecks.exists(previewPath)) {
            previewPath
        } else if (!TextUtils.isEmpty(coverPath) && FileChecks.exists(coverPath)) {
            coverPath
        } else {
            null
        }
    }

    /**
     * Rebinds a row only when its brief has a video preview but no local file yet, so the card
     * reloads its remote preview. A null brief or position does nothing.
     */
    fun refreshMissingPreview(brief: PaintingTaskBrief?, position: Int?) {
        if (brief != null && position != null && brief.hasVideoPreview() && getPreviewFile(brief) == null) {
            notifyItemChanged(position)
        }
    }

    /**
     * Both lists are replaced, not merged, and a null list just leaves that section empty.
     * updateMode runs after the lists are filled because it chooses from their sizes, and a full
     * notifyDataSetChanged follows because row count and every view type may change.
     */
    fun setSearchData(query: String?, queryResult: List<PaintingTaskBrief>?, fallbackResult: List<PaintingTaskBrief>?) {
        queryResults.clear()
        queryResult?.let { queryResults.addAll(it) }

        recommendResults.clear()
        fallbackResult?.let { recommendResults.addAll(it) }

        currentQuery = query ?: ""
        updateMode(query)
        notifyDataSetChanged()
    }

    /**
     * With an empty query, the mode depends on whether there are recommendations and recent
     * queries. With a query, it depends on the result counts; for example, 12 results plus 5
     * recommendations gives mixed mode.
     */
    fun updateMode(query: String?) {
        val empty = query == null || query.isEmpty()

        currentMode = when {
            empty && recommendResults.isEmpty() && recentQueries.isEmpty() -> MODE_HOT_ONLY
            empty && recommendResults.isEmpty() && recentQueries.isNotEmpty() -> MODE_RECENT_ONLY
            empty && recommendResults.isNotEmpty() && recentQueries.isEmpty() -> MODE_RESULTS_ONLY
            empty && recommendResults.isNotEmpty() && recentQueries.isNotEmpty() -> MODE_RECENT_RESULTS

            !empty && queryResults.isEmpty() && recommendResults.isEmpty() -> MODE_EMPTY
            !empty && queryResults.isEmpty() && recommendResults.isNotEmpty() -> MODE_RECOMMEND_RESULTS
            // 40 or more query results always show alone, dropping any recommendations, as does
            // any non-empty result set with no recommendations.
            !empty && (queryResults.size >= 40 || (queryResults.isNotEmpty() && recommendResults.isEmpty())) -> MODE_QUERY_RESULTS
            !empty && queryResults.isNotEmpty() && queryResults.size < 40 && recommendResults.isNotEmpty() -> MODE_MIXED_RESULTS
            else -> MODE_HOT_ONLY
        }
    }

    /**
     * Task rows are added to the mode's offset. Modes without a list return the offset alone, so
     * offset must equal their header row count, e.g. recent-only has four rows (types 0, 1, 2, 3).
     */
    override fun getItemCount(): Int {
        val offset = currentMode.offset
        return when (currentMode) {
            MODE_EMPTY -> offset
            MODE_HOT_ONLY -> offset
            MODE_RESULTS_ONLY -> offset + recommendResults.size
            MODE_RECENT_ONLY -> offset
            MODE_RECENT_RESULTS -> offset + recommendResults.size
            MODE_QUERY_RESULTS -> offset + queryResults.size
            MODE_RECOMMEND_RESULTS -> offset + recommendResults.size
            MODE_MIXED_RESULTS -> offset + queryResults.size + recommendResults.size
            else -> offset
        }
    }

    // View types: 0 recent title, 1 recent queries, 2 hot title, 3 hot words,
    // 4/5 search titles, 6 no-result title, 7-10 task items with alternating margins
    override fun getItemViewType(position: Int): Int {
        return when (currentMode) {
            MODE_EMPTY -> 6

            MODE_HOT_ONLY -> when (position) {
                0 -> 2
                else -> 3
            }

            // Task rows alternate margins so the first card of each section sits in the left
            // column: here position 3 is type 9 (left) and 4 is type 10 (right).
            MODE_RESULTS_ONLY -> when (position) {
                0 -> 2
                1 -> 3
                2 -> 5
                else -> if (position % 2 == 1) 9 else 10
            }

            MODE_RECENT_ONLY -> when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> 3
            }

            MODE_RECENT_RESULTS -> when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 5
                else -> if (position % 2 == 1) 9 else 10
            }

            // The first result, position 1, is type 9 (left margin), position 2 is type 10 (right
            // margin), and so on.
            MODE_QUERY_RESULTS -> when (position) {
                0 -> 4
                else -> if ((position - 1) % 2 == 0) 9 else 10
            }

            // The no-result title comes first, then the "may like" title, and recommendations
            // start at position 2 with a left-margin card.
            MODE_RECOMMEND_RESULTS -> when (position) {
                0 -> 6
                1 -> 5
                else -> if (position % 2 == 0) 9 else 10
            }

            // Query cards use types 7/8 and recommendation cards 9/10. With 3 query results,
            // position 4 is the second title and position 5 gives (5-3)%2 == 0, so the first
            // recommendation is a left-margin card.
            MODE_MIXED_RESULTS -> when {
                position == 0 -> 4
                position == 1 + queryResults.size -> 5
                position > 0 && position < 1 + queryResults.size -> if (position % 2 == 1) 7 else 8
                else -> if ((position - queryResults.size) % 2 == 0) 9 else 10
            }

            else -> 2
        }
    }

    /**
     * Every task type inflates the same card layout; only the holder class, and so the side
     * margin, differs. Unknown types fall back to a plain TaskViewHolder with no extra margin.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_search_recent_title, parent, false)
                RecentTitleViewHolder(viewType, v, taskClickListener)
            }
            1 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_search_recent_query, parent, false)
                RecentQueryViewHolder(v, taskClickListener)
            }
            2 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_search_hot_title, parent, false)
                HotTitleViewHolder(v, viewType)
            }
            3 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_search_recommend_query, parent, false)
                // Every hot-word row gets the adapter's hotWords list.
                RecommendQueryViewHolder(v, hotWords, taskClickListener)
            }
            4, 5 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_search_title, parent, false)
                TitleViewHolder(v, viewType)
            }
            6 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_search_no_result_title, parent, false)
                TitleViewHolder(v, viewType)
            }
            7, 9 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_painting_task_brief_item_margin, parent, false)
                LeftMarginTaskViewHolder(viewType, v, taskClickListener)
            }
            8, 10 -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_painting_task_brief_item_margin, parent, false)
                RightMarginTaskViewHolder(viewType, v, taskClickListener)
            }
            else -> {
                val v = LayoutInflater.from(context).inflate(R.layout.layout_painting_task_brief_item_margin, parent, false)
                TaskViewHolder(viewType, v, taskClickListener)
            }
        }
    }

    var _cacheL1: ValuePair<Int, PaintingTaskBrief> = ValuePair(null, null)
    var _cacheL2: ValuePair<Int, PaintingTaskBrief> = ValuePair(null, null)

    /**
     * The number given to each mode equals the count of non-task rows that getItemViewType lays
     * out for it, e.g. 5 for recent-plus-results (types 0, 1, 2, 3, 5) and 2 for mixed results
     * (its two title rows).
     */
    companion object {
        @JvmField val MODE_EMPTY = SearchMode(1)
        @JvmField val MODE_HOT_ONLY = SearchMode(2)
        @JvmField val MODE_RESULTS_ONLY = SearchMode(3)
        @JvmField val MODE_RECENT_ONLY = SearchMode(4)
        @JvmField val MODE_RECENT_RESULTS = SearchMode(5)
        @JvmField val MODE_QUERY_RESULTS = SearchMode(1)
        @JvmField val MODE_RECOMMEND_RESULTS = SearchMode(2)
        @JvmField val MODE_MIXED_RESULTS = SearchMode(2)
    }
}
