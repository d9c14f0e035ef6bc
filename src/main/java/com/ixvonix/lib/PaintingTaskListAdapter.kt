/*
 * Feeds a RecyclerView of painting task cards from either a paged list or a plain list set through
 * updateItems, adds optional header and footer rows, and maps each item's task type to a view
 * type. onCreateViewHolder inflates a layout chosen from the view type and the adapter's flags;
 * onBindViewHolder and bindItemState then fill each card with its preview image, tags, progress,
 * diamond price, collect icon and labels. The useCurrentList flag and pendingItems decide which
 * source getItemCount and getItem read, and submitList switches back to the paged list. Load
 * states from the current data source are forwarded to resultListener. As the visible range moves,
 * the video-preview rows at its edges are refreshed.
 */
package com.ixvonix.lib

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.norsalix.art.PaintingApplication
import com.norsalix.art.ad.AdmobNativeBannerView
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ItemClickCollectView
import com.norsalix.art.view.ItemLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * Most flags fix the look for the adapter's lifetime; showBorder stays writable. hasHeader shifts
 * every paged index by one, and spanCount 2 in a non-staggered layout selects the margin item
 * layout.
 */
open class PaintingTaskListAdapter(
    val context: Context,
    val wallpaperMode: Boolean = false,
    var showBorder: Boolean = true,
    val showNewLabel: Boolean = true,
    val shortPreview: Boolean = true,
    val showCollect: Boolean = true,
    val spanCount: Int,
    val hasHeader: Boolean = false,
    val layoutType: Int = 0,
    val lifecycleOwner: LifecycleOwner? = null,
    val hasFooter: Boolean = false,
    val firstItemFullSpan: Boolean = false,
    val showLeaderBoard: Boolean = false,
    title: String? = null,
    val hideDiamond: Boolean = true,
) : PagedListAdapter<PaintingTaskBrief, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    /** Items set through [updateItems]; used instead of the PagedList. */
    private val pendingItems = mutableListOf<PaintingTaskBrief>()

    /** Whether items come from the PagedList rather than [pendingItems]. */
    private var useCurrentList = true
    /**
     * Tasks unlocked elsewhere. An item whose id appears here shows no diamond price and no video
     * ad label. Set it through setUnlockTasks so that every row rebinds.
     */
    var unlockTaskInfos: List<UnlockTaskInfo>? = null
    /**
     * onBindViewHolder posts a DispatchTask for the bound holder only while this is 0.
     */
    @JvmField var bindCount = 0
    /**
     * Price text for the Halloween cell; a null value leaves the cell's text as it is.
     */
    var subtitle: String? = null
    /**
     * While set, items tagged Halloween show no diamond price.
     */
    var halloweenMode: Boolean = false
    /**
     * Halves diamond prices only when isDiscountEnabled also returns true, but always suppresses
     * the video ad label.
     */
    var discountActive: Boolean = false

    /**
     * Keeps the video ad label hidden wherever bindItemState would otherwise show it.
     */
    var videoLabelBlocked: Boolean = false

    /**
     * Receives every LoadState emitted by the data source that onCurrentListChanged is observing.
     */
    @JvmField var resultListener: ResultListener? = null

    /**
     * Handed to each new holder through actionListenerOrNull, which subclasses may override.
     */
    @JvmField var itemActionListener: ItemActionListener? = null

    /**
     * First row in the last range passed to updateVideoPreviews that has a video preview but no
     * local image, as (position, item). Both halves start as null.
     */
    var prevRange: Pair<Int?, PaintingTaskBrief?> = Pair(null, null)
    /**
     * Last such row from the same call, or null when at most one row qualified.
     */
    var nextRange: Pair<Int?, PaintingTaskBrief?> = Pair(null, null)

    /**
     * Positions whose preview load has been scheduled. The press-scale touch listener animates
     * only items whose current adapter position is in this set.
     */
    @JvmField val visibleGifPositions = mutableSetOf<Int>()
    /**
     * Weak references to every created ad holder, so these entries by themselves do not keep the
     * holders from being collected.
     */
    val adHolders = mutableListOf<WeakReference<AdViewHolder>>()
    /**
     * Last seen modification time of each item's preview file, keyed by item id. updateItems uses
     * it to rebind rows whose image changed on disk.
     */
    private val lastModifiedCache = mutableMapOf<String, Long>()

    /**
     * Reset to false each time position 0 is bound, and then handed to that holder.
     */
    var imageStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val minionsTheme = false

    /** Source whose loadState is observed for the current list, and its observer. */
    private var observedSource: TaskBriefPageDataSource? = null
    /**
     * Kept so that onCurrentListChanged can remove this observer before it observes a new source.
     */
    private var loadStateObserver: androidx.lifecycle.Observer<LoadState>? = null
    /**
     * Reads the task list style once, on first use. Style changes made later do not affect this
     * adapter.
     */
    private val staggeredLazy = lazy {
        TabletUtils.getTaskListStyle(context) == TabletUtils.LAYOUT_STAGGERED
    }
    /**
     * Layout selection, item spacing, layout manager choice and isSpecialPosition all branch on
     * this value.
     */
    open fun isStaggered() = staggeredLazy.value


    /**
     * Holds every view a task card layout may contain. Most lookups are nullable because the
     * different item layouts include different subsets of these views. itemType is the layout type
     * for ranking layouts, 1 for gift list items, and DEFAULT_TAG otherwise.
     */
    open class PaintingTaskViewHolder(
        view: View,
        private val listener: ItemActionListener?,
        @JvmField val itemType: Int
    ) : RecyclerView.ViewHolder(view) {

        val loadingView: ItemLoadingView? = view.findViewById(R.id.animation_view)
        /**
         * Declared non-null, so every layout used with this holder must contain iv_preview, or
         * creating the holder throws.
         */
        @JvmField val previewImage: AppCompatImageView = view.findViewById(R.id.iv_preview)
        val tagIcon: AppCompatImageView? = view.findViewById(R.id.iv_tag)
        val shimmerLayout: ShimmerFrameLayout? = view.findViewById(R.id.shimmer_layout)
        val tagShimmer: AppCompatImageView? = view.findViewById(R.id.iv_tag_shimmer)
        val newShimmerLayout: ShimmerFrameLayout? = view.findViewById(R.id.new_shimmer_layout)
        val newTagShimmer: AppCompatImageView? = view.findViewById(R.id.iv_new_tag_shimmer)
        /**
         * Also required in every layout; setProgress depends on it.
         */
        val doneLabel: AppCompatImageView = view.findViewById(R.id.iv_done_label)
        val progressLabel: AppCompatImageView? = view.findViewById(R.id.iv_progress_label)
        val maskImage: AppCompatImageView? = view.findViewById(R.id.iv_mask)
        val videoAd: AppCompatImageView? = view.findViewById(R.id.iv_video_ad)
        val storyEventTag: AppCompatImageView? = view.findViewById(R.id.iv_story_event_tag)
        val collectIcon: AppCompatImageView? = view.findViewById(R.id.iv_collect)
        val newLabel: AppCompatImageView? = view.findViewById(R.id.iv_new)
        val musicLabel: AppCompatImageView? = view.findViewById(R.id.iv_music)
        val fbLabel: AppCompatImageView? = view.findViewById(R.id.iv_fb_label)
        val container: View? = view.findViewById(R.id.cl_container)
        val collectView: ItemClickCollectView? = view.findViewById(R.id.collect_view)
        val localBorderCard: CardView? = view.findViewById(R.id.card_local_border)
        val notHighlightArea: View? = view.findViewById(R.id.not_highlight_area)
        val diamondContainer: ConstraintLayout? = view.findViewById(R.id.cl_diamond_container)
        val diamondCountText: AppCompatTextView? = view.findViewById(R.id.tv_diamond_count)

        /**
         * Found by resource name the first time setBorderBackground succeeds, then reused.
         */
        private var borderFrame: FrameLayout? = null

        var imageState: StateFlow<Boolean>? = null

        /**
         * The item that bindItemState last bound to this holder. Ranking layouts do not set it.
         */
        @JvmField var boundItem: PaintingTaskBrief? = null

        val badgeQuest: AppCompatImageView? = view.findViewById<AppCompatImageView?>(R.id.iv_badge_quest)

        init {
            // Clipping to the outline makes the rounded background shape cut the images as well.
            previewImage.clipToOutline = true
            tagIcon?.clipToOutline = true
        }

        /** The long-press collect hint on this item: the list dims around it and its collect view is pointed out. */
        fun showHintGuide(fragment: com.norsalix.art.activity.fragment.PaintingTaskListFragment) {
            // Falls back to the whole item when the layout has no collect view.
            fragment.taskClickListener.onAnimate(true, collectView ?: itemView, itemView)
        }

        fun setImageStateFlow(imageStateFlow: StateFlow<Boolean>) {
            imageState = imageStateFlow
        }

        /**
         * The id is resolved by name at runtime, using the current activity, then the activity
         * provider, then the application. If no id matches, nothing is cached, so the lookup is
         * repeated on the next call.
         */
        fun setBorderBackground(resId: Int, brief: PaintingTaskBrief) {
            if (null == borderFrame) {
                val resources =
                    ((ActivityHolder.activityRef?.get() as Context?)
                        ?: CurrentActivityProvider.current()
                        ?: PaintingApplication.instance!!).resources
                val id =
                    resources.getIdentifier(
                        "border_img",
                        "id",
                        ((ActivityHolder.activityRef?.get() as Context?)
                            ?: CurrentActivityProvider.current()
                            ?: PaintingApplication.instance!!).packageName
                    )
                // 0 means the package has no id named border_img, so the background stays
                // unchanged.
                if (id == 0) {
                    return
                }
                borderFrame = itemView.findViewById(id)
            }

            borderFrame?.setBackgroundResource(resId)
        }

        /**
         * A count of 0 hides the diamond badge. Any other count shows it and also hides the video
         * ad label; setVideoAdVisible respects that as well.
         */
        fun setDiamondCount(count: Int) {
            if (count == 0) {
                diamondContainer?.isVisible = false
            } else {
                diamondContainer?.isVisible = true
                diamondCountText?.text = count.toString()

                // Hide the video ad label while the diamond count is shown.
                videoAd?.isVisible = false
            }
        }

        /**
         * Clears the image and shows the loading view before the load starts. The load itself is
         * posted to the preview view's queue, and it is skipped when the context's activity is no
         * longer alive; in that case the loading view stays visible.
         */
        open fun loadPreview(
            previewPath: String,
            position: Int,
            visibleGifPositions: MutableSet<Int>
        ) {
            loadingView?.isVisible = true
            previewImage.setImageResource(android.R.color.transparent)

            if (!ActivityUtils.isAlive(previewImage.getContext()))
                return

            previewImage.post(
                LoadPreviewRunnable(
                    this,
                    previewPath,
                    visibleGifPositions,
                    2
                )
            )

        }

        /**
         * Only reward counts 2 and 3 have tag images. Any other count, including 0, hides the tag.
         */
        fun setStoryEventTag(rewardCount: Int) {
            if (rewardCount == 2 || rewardCount == 3) {
                storyEventTag?.isVisible = true
                storyEventTag?.setImageResource(
                    if (rewardCount == 2) R.drawable.ic_story_event_tag_reward_count_2
                    else R.drawable.ic_story_event_tag_reward_count_3
                )
            } else {
                storyEventTag?.isVisible = false
            }
        }

        /**
         * A resId of 0 hides the tag. The shimmer is then switched on or off; it copies the
         * drawable set just above, so the order of these steps matters.
         */
        fun setTagIcon(@DrawableRes resId: Int, padding: Int, shimmer: Boolean) {
            if (resId != 0) {
                tagIcon?.isVisible = true
                tagIcon?.setPadding(padding, padding, padding, padding)
                tagIcon?.setImageResource(resId)
            } else {
                tagIcon?.isVisible = false
            }

            toggleShimmer(tagShimmer, shimmerLayout, tagIcon, shimmer)
        }

        @SuppressLint("ObjectAnimatorBinding")
        open fun setProgress(progress: Int) {
            // The done label shows at 100 or more. If the layout's done label is a ProgressView,
            // it is always shown and receives the progress. The separate progress label shows only
            // for 1..99, so 0 and 100 hide it. Example: 45 on a plain done image hides that image
            // and shows 45 on the progress label.
            if (progress >= 100 || doneLabel is ProgressView) {
                doneLabel.isVisible = true
                (doneLabel as? ProgressView)?.setProgress(progress)
            } else {
                doneLabel.isVisible = false
            }

            (progressLabel as? ProgressView)?.apply {
                if (progress in 1..99) {
                    this.setProgress(progress)
                    isVisible = true
                } else {
                    isVisible = false
                }
            }
        }

        /**
         * A visible diamond badge takes priority over the video label, so callers should run
         * setDiamondCount first.
         */
        open fun setVideoAdVisible(visible: Boolean) {
            if (diamondContainer?.isVisible == true) {
                videoAd?.isVisible = false
            } else {
                videoAd?.isVisible = visible
            }
        }

        /**
         * Returns early when the layout has no icon to mirror, and shimmer is always off on
         * low-memory devices. When it is on, the shimmer layout copies the icon's padding and
         * margins so the highlight sits exactly over it, and the shimmer image shows the icon's
         * current drawable.
         */
        fun toggleShimmer(
            tagShimmer: AppCompatImageView?,
            shimmerLayout: ShimmerFrameLayout?,
            tagIcon: AppCompatImageView?,
            shimmer: Boolean
        ) {
            if (tagIcon == null) {
                return
            }

            if (shimmer && !PaintingApplication.lowMemoryDevice) {
                shimmerLayout?.isVisible = true
                shimmerLayout?.setPadding(
                    tagIcon.paddingLeft,
                    tagIcon.paddingTop,
                    tagIcon.paddingRight,
                    tagIcon.paddingBottom
                )

                // Match shimmer margin to tag
                val iconMargin = tagIcon.layoutParams as? MarginLayoutParams
                val shimmerMargin = shimmerLayout?.layoutParams as? MarginLayoutParams
                if (iconMargin != null && shimmerMargin != null) {
                    shimmerMargin.setMargins(
                        iconMargin.leftMargin,
                        iconMargin.topMargin,
                        iconMargin.rightMargin,
                        iconMargin.bottomMargin
                    )
                    // Assigning the params again makes the view apply the changed margins.
                    shimmerLayout?.layoutParams = shimmerMargin
                }

                shimmerLayout?.startShimmer()
                tagShimmer?.apply {
                    isVisible = true
                    setImageDrawable(tagIcon.drawable)
                }
            } else {
                shimmerLayout?.isVisible = false
                shimmerLayout?.stopShimmer()
                tagShimmer?.isVisible = false
            }
        }

        /**
         * Launches playShimmerAnimation on the main dispatcher in a new scope. Each call starts a
         * separate coroutine.
         */
        fun playShimmer() {
            CoroutineScope(Dispatchers.Main).launch {
                playShimmerAnimation(this@PaintingTaskViewHolder)
            }
        }

        companion object {
            const val DEFAULT_TAG = 0
        }
    }

    /**
     * Header row. Clicks anywhere on it go to GiftClickListener.
     */
    class GiftViewHolder(context: Context, view: View) : RecyclerView.ViewHolder(view) {

        init {
            val clickListener = GiftClickListener(context)
            view.setOnClickListener(clickListener)
        }
    }

    /**
     * Logs an analytics event each time a holder is created. Its price text is filled from
     * subtitle during bind.
     */
    class HalloweenViewHolder(context: Context, view: View, l: ItemActionListener?) :
        RecyclerView.ViewHolder(view) {

        val priceText: AppCompatTextView = view.findViewById(R.id.tv_unlock_halloween_price)

        init {
            Analytics.logEvent("HalloweenList_IAPButton_onCreate")

            view.setOnClickListener {
                l?.onBuy()
            }
        }
    }

    /**
     * Holder for the transfer rows of task types 5 and 6. onBindViewHolder loads previewImage from
     * transferImg and attaches the cancelIcon handler.
     */
    class TransferViewHolder(
        context: Context,
        view: View,
        itemActionListener: ItemActionListener?
    ) : RecyclerView.ViewHolder(view) {

        private val actionListener = itemActionListener

        val loadingView: ItemLoadingView = view.findViewById(R.id.animation_view)

        val previewImage: AppCompatImageView = view.findViewById(R.id.iv_preview)

        val cancelIcon: AppCompatImageView = view.findViewById(R.id.iv_cancel)
    }

    /**
     * Footer row. Its icon and its text both lead to onBuy.
     */
    class ExploreMoreViewHolder(context: Context, view: View, l: ItemActionListener?) :
        RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = VIEW_TYPE_PROMOTION_FOOTER
        }

        init {

            val icon: AppCompatImageView = view.findViewById(R.id.iv_icon)
            val text: AppCompatTextView = view.findViewById(R.id.tv_text)

            icon.setOnClickListener {
                l?.onBuy()
            }

            text.setOnClickListener {
                l?.onBuy()
            }

            val lp = view.layoutParams
            // The view was inflated against the RecyclerView, so in a staggered grid it carries
            // the layout manager's params and can be marked full span to fill a whole row.
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Ad row, full span in staggered grids. Each bind asks the banner to load, or else to hide
     * itself.
     */
    class AdViewHolder(context: Context, view: View) : RecyclerView.ViewHolder(view) {

        val adBanner: AdmobNativeBannerView = view.findViewById(R.id.ad)

        init {
            adBanner.setTemplateBorder(false)
            val lp = view.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Both branches build the same decoration and differ only in the third argument: 5 dp
     * converted to pixels for staggered lists, the dimension resource for grids.
     */
    fun createItemMargin(resources: Resources): SpaceItemDecoration {
        return if (isStaggered()) {
            SpaceItemDecoration(
                2,
                0,
                ActivityUtils.roundToInt(HapticUtils.dpToPx(5f)),
                0
            )
        } else {
            SpaceItemDecoration(
                2,
                0,
                resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin),
                0
            )
        }
    }

    /**
     * Tablets get 4 columns and phones get 2, taken from the device rather than from spanCount.
     * Grid layouts route span sizes through PaintingSpanSizeLookup, with suit as its last-row flag
     * and vip as its exclude-last flag, so the last item fills its row only when suit is true and
     * vip is false. Staggered layouts ignore these arguments.
     */
    fun createLayoutManager(
        dr: PaintingTaskListAdapter,
        suit: Boolean,
        vip: Boolean,
    ): RecyclerView.LayoutManager {
        val count = if (DeviceUtils.isTablet(context)) {
            4
        } else {
            2
        }

        return if (!isStaggered()) {
            GridLayoutManager(context, count).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = PaintingSpanSizeLookup(
                    dr,
                    count,
                    suit,
                    this,
                    vip
                )
            }
        } else {
            StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    /**
     * In pendingItems mode no header or footer is counted. Otherwise a header adds one row, and a
     * footer is added only when at least one row already exists. Example: 10 tasks with both give
     * 12; 0 tasks with only a footer give 0, but 0 tasks with a header and a footer give 2.
     */
    override fun getItemCount(): Int {
        if (!useCurrentList) {
            // Items from updateItems are in use
            return pendingItems.size
        }

        val count = super.getItemCount() + if (hasHeader) 1 else 0

        return if (count > 0) count + if (hasFooter) 1 else 0
        else count
    }

    /**
     * Paged indices are shifted down by one when a header occupies row 0, so position 0 asks for
     * index -1. That index, the footer position and any other index that throws
     * IndexOutOfBoundsException all come back as null.
     */
    public override fun getItem(position: Int): PaintingTaskBrief? {
        try {
            if (!useCurrentList) {
                return pendingItems[position]
            }

            return if (hasHeader) {
                super.getItem(position - 1)
            } else {
                super.getItem(position)
            }
        } catch (e: IndexOutOfBoundsException) {
            // Out-of-range positions yield no item
            return null
        }
    }


    /**
     * In staggered or grid-enabled layouts, a position is special when its item has taskType 1. In
     * plain grids the answer ignores position and is true for every row exactly when layoutType is
     * the gift type.
     */
    fun isSpecialPosition(position: Int): Boolean {
        if (isStaggered() || this.isGridEnabled()) {
            val item = getItem(position)
            return item != null && item.taskType == 1
        }

        return layoutType == LAYOUT_TYPE_GIFT
    }

    /**
     * Counts ad rows and recommend transfer rows, but not category transfer rows.
     */
    fun isTransferItem(position: Int): Boolean {

        return getItemViewType(position) == VIEW_TYPE_AD ||
                getItemViewType(position) == VIEW_TYPE_RECOMMEND_TRANSFER
    }

    /**
     * Header and footer rows exist only in paged mode. The checks run in order: header, footer,
     * special position, then task type, so a taskType 1 item in a staggered list becomes a gift
     * list item before any ad or transfer check. Example: header, 5 tasks and a footer give
     * position 0 the gift header, position 6 the footer, and positions 1..5 a type from their
     * items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (useCurrentList && hasHeader && position == 0) {
            VIEW_TYPE_GIFT
        } else if (useCurrentList && hasFooter && position == itemCount - 1) {
            VIEW_TYPE_PROMOTION_FOOTER
        } else if (isSpecialPosition(position)) {
            VIEW_TYPE_GIFT_LIST_ITEM
        } else {
            // Each branch calls getItem again. A null item falls through to VIEW_TYPE_LIST_ITEM.
            if (getItem(position)?.taskType == 3) {
                return VIEW_TYPE_AD
            } else if (getItem(position)?.isBlind == true) {
                return VIEW_TYPE_BLIND_LIST_ITEM
            } else if (getItem(position)?.taskType == 5) {
                return VIEW_TYPE_CATEGORY_TRANSFER
            } else if (getItem(position)?.taskType == 6) {
                return VIEW_TYPE_RECOMMEND_TRANSFER
            } else VIEW_TYPE_LIST_ITEM
        }
    }

    /**
     * Ranking layouts ignore viewType and always build a promotion card holder tagged with the
     * layout type. Other special view types get their own holders, and ordinary task cards fall
     * through to the layout choice below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (this.layoutType == LAYOUT_TYPE_RANKING) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_painting_task_brief_promotion_item, parent, false)
            return PaintingTaskViewHolder(view, actionListenerOrNull(), this.layoutType)
        }

        if (viewType == VIEW_TYPE_GIFT) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_gift_item, parent, false)
            return GiftViewHolder(context, view)
        }

        if (viewType == VIEW_TYPE_HALLOWEEN_CELL) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_halloween_iab_item, parent, false)
            return HalloweenViewHolder(context, view, actionListenerOrNull())
        }

        if (viewType == VIEW_TYPE_PROMOTION_FOOTER) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_explore_more, parent, false)
            return ExploreMoreViewHolder(context, view, actionListenerOrNull())
        }

        if (viewType == VIEW_TYPE_AD) {
            // Recommend layouts use a different banner layout. Every ad holder created is also
            // recorded in adHolders.
            val id = if (this.isRecommendLayout()) {
                R.layout.layout_recommend_list_ad_banner
            } else {
                R.layout.layout_category_list_ad_banner
            }

            val view = LayoutInflater.from(context).inflate(id, parent, false)
            return AdViewHolder(context, view).also {
                adHolders.add(WeakReference(it))
            }
        }

        if (viewType == VIEW_TYPE_CATEGORY_TRANSFER) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_category_list_transfer_item, parent, false)
            return TransferViewHolder(context, view, actionListenerOrNull())
        }

        if (viewType == VIEW_TYPE_RECOMMEND_TRANSFER) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_recommend_list_transfer_item, parent, false)
            return TransferViewHolder(context, view, actionListenerOrNull())
        }

        // This initial value is overwritten in both branches below.
        var resId: Int = R.layout.layout_painting_task_brief_wallpaper_item

        // Wallpaper mode: grids use the margin item. Staggered lists use the staggered wallpaper
        // item for gift list items and the staggered margin item for everything else.
        if (wallpaperMode) {
            resId = when {
                !isStaggered() -> R.layout.layout_painting_task_brief_item_margin

                viewType == VIEW_TYPE_GIFT_LIST_ITEM ->
                    R.layout.layout_painting_task_brief_staggered_wallpaper_item

                else -> R.layout.layout_painting_task_brief_staggered_item_margin
            }
        } else {
            // The first matching rule wins: a staggered gift item, then gift layouts or
            // grid-enabled gift items, then two-column grids, then the theme check, staggered
            // lists, and finally the subclass layout.
            resId = if (isStaggered() && (viewType == VIEW_TYPE_GIFT_LIST_ITEM)) {
                R.layout.layout_painting_task_brief_staggered_wallpaper_item
            } else if ((!isStaggered() && this.layoutType == LAYOUT_TYPE_GIFT) ||
                (isGridEnabled() && (viewType == VIEW_TYPE_GIFT_LIST_ITEM))
            ) {
                // Gift list items.
                R.layout.layout_painting_task_brief_wallpaper_item
            } else if (this.spanCount == TWO_SPAN_COUNT && !isStaggered()) {
                R.layout.layout_painting_task_brief_item_margin
            } else {
                if (minionsTheme) {
                    R.layout.layout_painting_task_brief_item_minions
                } else if (isStaggered()) {
                    R.layout.layout_painting_task_brief_staggered_item_margin
                } else {
                    // A non-zero getExtraLayoutRes replaces the default layout only in
                    // non-staggered grids whose spanCount is not 2.
                    if (getExtraLayoutRes() != 0) {
                        getExtraLayoutRes()
                    } else {
                        R.layout.layout_painting_task_brief_item_margin
                    }
                }
            }
        }

        val view: View = LayoutInflater.from(context).inflate(resId, parent, false)
        // Gift list items get itemType 1; every other card gets DEFAULT_TAG.
        val isGift = (viewType == VIEW_TYPE_GIFT_LIST_ITEM)

        return PaintingTaskViewHolder(
            view, actionListenerOrNull(), if (isGift) 1 else PaintingTaskViewHolder.DEFAULT_TAG
        )
    }

    /**
     * Hook for subclasses. 0 keeps the default margin layout.
     */
    open fun getExtraLayoutRes(): Int {
        return 0
    }

    /**
     * Subclasses opt in here. While this returns false, discountActive still hides video labels
     * but never halves prices.
     */
    open fun isDiscountEnabled(): Boolean {
        return false
    }

    /**
     * When true, grid layouts also treat taskType 1 items as gift list items.
     */
    open fun isGridEnabled(): Boolean {
        return false
    }

    /**
     * When true, ad rows inflate the recommend banner layout instead of the category one.
     */
    open fun isRecommendLayout(): Boolean {
        return false
    }

    /**
     * Dispatches on the holder's class. Task cards hand their visual state to bindItemState, then
     * get click, long-press and press-scale handlers and log an impression. The other holders load
     * their ad, set the Halloween price, or set up the transfer image and links.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaintingTaskViewHolder) {
            // A null item, such as an unloaded placeholder, leaves the holder showing whatever it
            // showed before.
            val item = getItem(position) ?: return

            // Only the holder at position 0 receives the shared state flow. The reset to false is
            // launched, so it runs after this bind returns.
            if (position == 0) {
                CoroutineScope(Dispatchers.Main).launch {
                    imageStateFlow.emit(false)
                }
                holder.setImageStateFlow(imageStateFlow)
            }

            bindItemState(holder, position)

            // Captures the position at bind time. The listener keeps that value until the row is
            // bound again.
            holder.itemView.setOnClickListener(TaskItemClickListener(position, item, this, 1))

            if (bindCount == 0) {
                holder.itemView.post(DispatchTask(14, this, holder))
            }

            // Press feedback: on ACTION_DOWN, an enabled item whose current position is in
            // visibleGifPositions shrinks to 90% around its centre over 300 ms. Returning false
            // leaves the event to the click and long-click listeners.
            val touchListener = View.OnTouchListener { view, event ->
                if (!visibleGifPositions.contains(holder.bindingAdapterPosition)) {
                    return@OnTouchListener false
                }

                if (item.isEnable.not()) {
                    return@OnTouchListener false
                }

                if (view != null && event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val animation = ScaleAnimation(
                                1.0f,
                                0.9f,
                                1.0f,
                                0.9f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f
                            )

                            animation.duration = 300L
                            view.startAnimation(animation)
                        }
                    }
                }
                false
            }

            // These handlers are attached only when collect is shown and diamonds are hidden. A
            // PaintingTaskAdapter that is not showing its empty state returns here, which also
            // skips the impression log below.
            if (showCollect && hideDiamond) {
                if (this is PaintingTaskAdapter && !showingEmpty) {
                    return
                }

                holder.itemView.setOnTouchListener(touchListener)
                holder.itemView.setOnLongClickListener(
                    ItemLongClickListener(
                        item,
                        this,
                        holder,
                        position
                    )
                )
            }

            // Impressions are not logged in wallpaper mode.
            if (!wallpaperMode) {
                Analytics.logTaskImpression(item.id)
            }
        } else if (holder is HalloweenViewHolder) {
            if (null != subtitle) {
                holder.priceText.text = subtitle
            }
        } else if (holder is AdViewHolder) {
            // Each bind asks the banner again to load, or else to hide itself.
            holder.adBanner.requestLoadAdOrHide()
        } else if (holder is TransferViewHolder) {

            val item = getItem(position) ?: return
            val transferImg = item.transferImg
            val transferUrl = item.transferUrl
            // The labelled run lets a dead activity skip both the image load and the cancel
            // handler, while the item click and the analytics below still run.
            run transfer@{
                if (transferImg != null) {
                    val width = holder.previewImage.getWidth()

                    if (!ActivityUtils.isAlive(holder.previewImage.context))
                        return@transfer

                    // Requests the image at the preview's current width, which is read before the
                    // liveness check. TransferImageListener receives the result.
                    GlideLoader.load(holder.previewImage, transferImg)
                        .addListener(TransferImageListener(holder))
                        .override(width, 0)
                        .into(holder.previewImage)
                }

                if (transferUrl != null) {
                    holder.cancelIcon.setOnClickListener(
                        BuyMonthClickListener(
                            15,
                            transferUrl,
                            holder
                        )
                    )
                }
            }

            holder.itemView.setOnClickListener(TransferClickListener(this, item, position, 1))
            // Logs an entrance event on every bind. It is tagged "category" or "tag" according to
            // the transfer row type, with the item's transferUrl as the app value.
            if (getItemViewType(position) == VIEW_TYPE_CATEGORY_TRANSFER) {
                val bundle = Bundle()
                bundle.putString("type", "category")
                bundle.putString("app", item.transferUrl)
                Analytics.logEvent(bundle, "AppTransfer_Entrance_onCreate")
            } else if (getItemViewType(position) == VIEW_TYPE_RECOMMEND_TRANSFER) {
                val bundle = Bundle()
                bundle.putString("type", "tag")
                bundle.putString("app", item.transferUrl)
                Analytics.logEvent(bundle, "AppTransfer_Entrance_onCreate")
            }
        }
    }

    /**
     * Sets everything on a task card that depends on the item's state, in this order: preview,
     * animation, progress and tag, collect icon, diamond price, story event tag, video label,
     * badge. createDetachedView also uses it to fill a copy of a card. Ranking layouts load only
     * the finished preview and stop.
     */
    open fun bindItemState(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return

        if (holder is PaintingTaskViewHolder) {

            if (this.layoutType == LAYOUT_TYPE_RANKING) {
                // An empty path is passed when the item has no finished preview.
                val previewPath = item.previewFinish ?: ""
                holder.loadPreview(previewPath, position, visibleGifPositions)

                return
            }

            holder.boundItem = item
            val previewPath = getPreviewPath(item)

            // New and music labels appear only when showNewLabel is set. While the new label is
            // visible, it shimmers.
            if (showNewLabel) {
                if (item.isNew) {
                    holder.toggleShimmer(
                        holder.newTagShimmer, holder.newShimmerLayout, holder.newLabel, true
                    )
                    holder.newLabel?.isVisible = true
                } else {
                    holder.toggleShimmer(
                        holder.newTagShimmer, holder.newShimmerLayout, holder.newLabel, false
                    )
                    holder.newLabel?.isVisible = false
                }
                holder.musicLabel?.isVisible = item.music != null
            } else {
                holder.newLabel?.isVisible = false
                holder.musicLabel?.isVisible = false
            }

            // Passing 0 clears the border background.
            if (showBorder) {
                holder.setBorderBackground(0, item)
            }

            // When a local file exists, a PreviewImageLoader is posted (skipped if the activity is
            // gone), the shimmer starts, and the position is recorded. Otherwise blind items show
            // a fixed image, other items load their remote preview, and a gif preview is added
            // unless memory is low.
            if (previewPath != null) {
                val isProcessing = item.executeStatus == ExecuteStatus.Processing
                holder.previewImage.setImageResource(android.R.color.transparent)
                holder.loadingView?.isVisible = true

                if (ActivityUtils.isAlive(holder.previewImage.getContext())) {
                    holder.previewImage.post(
                        PreviewImageLoader(
                            holder,
                            previewPath,
                            isProcessing
                        )
                    )
                }

                holder.playShimmer()
                visibleGifPositions.add(position)

            } else {
                if (item.isBlind) {
                    holder.previewImage.setImageResource(R.drawable.img_blind_preview)
                    holder.loadingView?.isVisible = false
                    holder.playShimmer()
                    visibleGifPositions.add(position)
                } else {
                    // No finished image, should show preview
                    holder.loadPreview(
                        item.getPreview(shortPreview, !isSpecialPosition(position)),
                        position,
                        visibleGifPositions
                    )
                }

                // Posted to the same view as the still preview, and after it.
                if (!PaintingApplication.lowMemoryDevice && item.gifPreview != null) {
                    val previewPath = item.gifPreview

                    if (ActivityUtils.isAlive(holder.previewImage.getContext()) && previewPath != null) {
                        holder.previewImage.post(DispatchRunnable3(holder, previewPath, visibleGifPositions, 2))
                    }
                }
            }

            // A finished task with a saved animation file also gets that animation posted,
            // whatever preview was chosen above.
            val animGif = PaintingTask.getAnimGif(context, item.id)

            if (item.executeStatus == ExecuteStatus.Done && FileChecks.exists(animGif)) {
                if (ActivityUtils.isAlive(holder.previewImage.getContext())) {
                    holder.previewImage.post(TaskRunnable(10, holder, animGif))
                }
            }

            // A Done task shows full progress and no tag. A Processing task shows its percentage
            // and no tag. Any other state shows 0 progress and picks a tag: leaderboard tags for
            // the first three positions, then dailyTag, then subScript. Example: a task not yet
            // started, with dailyTag 0 and subScript 2, gets the hot tag.
            if (item.executeStatus == ExecuteStatus.Done) {
                holder.setProgress(100)
                holder.setTagIcon(0, 0, false)
            } else if (item.executeStatus == ExecuteStatus.Processing) {
                val percentage = item.percentage

                holder.setProgress(percentage)
                holder.setTagIcon(0, 0, false)
            } else {
                holder.setProgress(0)

                if (this.showLeaderBoard && position < 3) {
                    val imgRes = when (position) {
                        0 -> R.drawable.tag_top1
                        1 -> R.drawable.tag_top2
                        2 -> R.drawable.tag_top3
                        else -> 0
                    }

                    holder.setTagIcon(imgRes, 0, false)
                } else if (showNewLabel) {

                    // dailyTag values 1, 2 and 4 share the daily tag and 3 shows the VIP tag. Any
                    // other value falls through to subScript.
                    when (item.dailyTag) {
                        1 -> {
                            holder.setTagIcon(R.drawable.tag_daily, 0, false)
                        }
                        2 -> {
                            holder.setTagIcon(R.drawable.tag_daily, 0, false)
                        }
                        3 -> {
                            holder.setTagIcon(R.drawable.tag_vip, 0, false)
                        }

                        4 -> {
                            holder.setTagIcon(R.drawable.tag_daily, 0, false)
                        }

                        else -> {
                            // Only subScript -1 shimmers. -8 shows the music mark except on
                            // low-memory devices. Unmatched values hide the tag.
                            when (item.subScript) {
                                -1 ->
                                    holder.setTagIcon(R.drawable.tag_new, ActivityUtils.roundToInt(0f), true)
                                3 ->
                                    holder.setTagIcon(R.drawable.tag_special, 0, false)
                                2 ->
                                    holder.setTagIcon(R.drawable.tag_hot, 0, false)
                                6 ->
                                    holder.setTagIcon(R.drawable.tag_vip, 0, false)
                                4 ->
                                    holder.setTagIcon(R.drawable.tag_wallpaper, 0, false)
                                5 ->
                                    holder.setTagIcon(R.drawable.tag_featured, 0, false)
                                7 ->
                                    holder.setTagIcon(R.drawable.tag_gift, 0, false)
                                -8 ->
                                    holder.setTagIcon(
                                        if (PaintingApplication.lowMemoryDevice) 0 else R.drawable.img_mark_music,
                                        0,
                                        false
                                    )
                                9 ->
                                    holder.setTagIcon(R.drawable.tag_animated, 0, false)
                                11 ->
                                    holder.setTagIcon(R.drawable.tag_mystery, 0, false)
                                10 ->
                                    holder.setTagIcon(R.drawable.tag_blend, 0, false)
                                else -> holder.setTagIcon(0, 0, false)
                            }
                        }
                    }
                } else {
                    holder.setTagIcon(0, 0, false)
                }
            }

            // The collect icon needs showCollect with diamonds not hidden, so it never coexists
            // with the long-press handler in onBindViewHolder. It shows for unfinished tasks when
            // collecting is enabled, filled when collect is non-zero.
            if (showCollect && !hideDiamond) {
                if (AppConfig.enableCollect && item.executeStatus != ExecuteStatus.Done) {
                    holder.collectIcon?.isVisible = true

                    if (item.collect == 0) {
                        holder.collectIcon?.setImageResource(R.drawable.ic_collect_inactivated)
                    } else {
                        holder.collectIcon?.setImageResource(R.drawable.ic_collect_activated)
                    }

                    holder.collectIcon?.setOnTouchListener(CollectTouchListener(holder, item, spanCount))
                } else {
                    holder.collectIcon?.isVisible = false
                }
            }

            // Only adapters with a header row show this label.
            holder.fbLabel?.isVisible = hasHeader

            // True when the item's id appears in unlockTaskInfos.
            val outsidePurchased =
                !unlockTaskInfos.isNullOrEmpty() && unlockTaskInfos?.find { it.taskId == item.id } != null

            // A price shows only for untouched tasks that are not unlocked elsewhere, outside
            // wallpaper mode. The discount uses integer halving, which rounds down: 15 becomes 7,
            // and 1 becomes 0, which hides the badge.
            if (!outsidePurchased && !wallpaperMode && item.executeStatus == ExecuteStatus.None) {
                if (halloweenMode && item.isCertainTask("Halloween")) {
                    holder.setDiamondCount(0)
                } else {
                    var price = item.diamondPrice
                    if (discountActive && isDiscountEnabled()) {
                        price /= 2
                    }

                    holder.setDiamondCount(price)
                }
            } else {
                holder.setDiamondCount(0)
            }

            // Finished tasks and disabled collecting both pass 0, which hides the tag.
            if (item.executeStatus != ExecuteStatus.Done && CommonStoryEventInfo.isEnableCollecting()) {
                val rewardCount =
                    CommonStoryEventInfo.commonStoryEventInfo.getRewardCountByTaskId(item.id)
                holder.setStoryEventTag(rewardCount)
            } else {
                holder.setStoryEventTag(0)
            }

            // Runs after setDiamondCount, so a visible price suppresses the label. When the config
            // flag is off, this step is skipped and the label keeps its current visibility.
            if (AppConfig.showVideoAdLabel) {
                holder.setVideoAdVisible(
                    !outsidePurchased && !discountActive
                            && !videoLabelBlocked && item.showVideoLabel
                )
            }

            // The badge image is loaded with Glide. With no URL, or with a dead activity, the
            // badge is hidden.
            if (AppConfig.enableBadgeQuest) {
                val ImageUrl = item.badgeUrl
                if (ImageUrl != null && ActivityUtils.isAlive(holder.itemView.context)) {
                    holder.badgeQuest?.let { badge ->
                        badge.isVisible = true
                        Glide.with(holder.itemView.context).load(ImageUrl).into(badge)
                    }
                } else {
                    holder.badgeQuest?.isVisible = false
                }
            }
        }
    }

    /**
     * Returns the first existing local image: the finished image, only for Done tasks; then the
     * preview; then the contour. Returns null when none of them is on disk. Example: a Done task
     * with no finished file but with a preview file returns the preview path.
     */
    fun getPreviewPath(item: PaintingTaskBrief): String? {
        val finishedImage = PaintingTask.getFinishedImagePath(context, item.id)
        val previewImage = PaintingTask.getPreviewPath(context, item.id)
        val contourImage = PaintingTask.getContourImagePath(context, item.id)
        // Finished image first, then preview, then contour
        val filePath: String? = when {
            item.executeStatus == ExecuteStatus.Done && !TextUtils.isEmpty(finishedImage)
                    && FileChecks.exists(finishedImage) -> finishedImage

            !TextUtils.isEmpty(previewImage) && FileChecks.exists(previewImage) -> previewImage
            !TextUtils.isEmpty(contourImage) && FileChecks.exists(contourImage) -> contourImage
            else -> null
        }
        return filePath
    }

    /** The first task sits at position 0 only without a header row. */
    fun canScrollToTop(): Boolean = !hasHeader

    /**
     * Each row's id is its position, not a value taken from the task it shows.
     */
    final override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Moves load-state observation to the new list's data source. Any previous observer is removed
     * first, so a replaced list stops reporting to resultListener. A new observer is attached only
     * for a TaskBriefPageDataSource, and only when lifecycleOwner exists and has left INITIALIZED;
     * after that, the owner's lifecycle also governs its removal.
     */
    final override fun onCurrentListChanged(
        currentList: PagedList<PaintingTaskBrief>?
    ) {
        super.onCurrentListChanged(currentList)

        loadStateObserver?.let { observedSource?.loadState?.removeObserver(it) }
        observedSource = null
        loadStateObserver = null

        val taskSource = currentList?.dataSource as? TaskBriefPageDataSource

        if (taskSource != null) {
            val loadState = taskSource.loadState
            // When observation is skipped, no source is recorded, so the next list change has
            // nothing to remove.
            if (lifecycleOwner != null && lifecycleOwner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
                val observer = androidx.lifecycle.Observer<LoadState> { state ->
                    resultListener?.onResult(state)
                }
                loadState.observe(
                    lifecycleOwner,
                    observer)
                observedSource = taskSource
                loadStateObserver = observer
            }
        }
    }

    /**
     * Rebinds a row only when it has a video preview and no local image, the same test that
     * updateVideoPreviews uses. Null arguments do nothing.
     */
    fun refreshVideoPreview(brief: PaintingTaskBrief?, position: Int?) {
        if (brief == null || position == null) {
            return
        }

        if (brief.hasVideoPreview() && getPreviewPath(brief) == null) {
            notifyItemChanged(position)
        }
    }

    /**
     * Refreshes video preview items from [start] to [end].
     */
    fun updateVideoPreviews(start: Int, end: Int) {
        // Low-memory devices never refresh video previews.
        if (PaintingApplication.lowMemoryDevice) {
            return
        }

        // Tracks the first and last rows in the range that have a video preview but no local
        // image. A row that leaves those two slots is rebound, and so is a row that newly enters
        // them. Example: before 3 and 9, now 5 and 9; rows 3 and 5 are rebound and row 9 is left
        // alone.
        val oldPrev = prevRange
        val oldNext = nextRange
        val items = mutableListOf<Pair<Int, PaintingTaskBrief>>()

        // end is inclusive. Positions without an item are skipped.
        for (i in start..end) {
            val item = getItem(i)
            if (item != null) {
                items.add(Pair(i, item))
            }
        }

        var beginning = items.firstOrNull { it.second.hasVideoPreview() && getPreviewPath(it.second) == null }
        var ending = items.reversed()
            .firstOrNull { it.second.hasVideoPreview() && getPreviewPath(it.second) == null }

        // When a single row qualifies, both searches find it, and clearing ending keeps it from
        // being handled twice. When no row qualifies, both are already null.
        if (beginning == ending) {
            // Single item
            ending = null
        }

        if (oldPrev.first != beginning?.first && oldPrev.first != ending?.first) {
            // Previous range changed
            refreshVideoPreview(oldPrev.second, oldPrev.first)
        }

        if (oldNext.first != beginning?.first && oldNext.first != ending?.first) {
            // Next range changed
            refreshVideoPreview(oldNext.second, oldNext.first)
        }

        if (oldPrev.first != beginning?.first && oldNext.first != beginning?.first) {
            refreshVideoPreview(beginning?.second, beginning?.first)
        }

        if (oldPrev.first != ending?.first && oldNext.first != ending?.first) {
            refreshVideoPreview(ending?.second, ending?.first)
        }

        // Saved so that the next call can tell which rows left the edges.
        prevRange = Pair(beginning?.first, beginning?.second)
        nextRange = Pair(ending?.first, ending?.second)
    }

    /**
     * Switches the adapter to pendingItems and drops items whose id is in QuestIds.ids. A new list
     * of the same non-zero size is compared index by index, and only changed rows are notified.
     * Any other size, or an empty list, rebinds everything. Example: of 20 unchanged items, only
     * the one whose preview file was rewritten is notified.
     */
    open fun updateItems(list: List<PaintingTaskBrief>) {
        useCurrentList = false

        var toUpdateList = mutableListOf<PaintingTaskBrief>()

        for (item in list) {
            if (!QuestIds.ids.contains(item.id)) {
                toUpdateList.add(item)
            }
        }

        // Check differences between old & new list.
        if (toUpdateList.size == pendingItems.size && toUpdateList.isNotEmpty()) {
            val updateIndices = mutableListOf<Int>()
            toUpdateList.forEachIndexed { index, item ->
                if (item != pendingItems[index]) {
                    // Content not same, so add it
                    updateIndices.add(index)

                    // Acts as continue, so one reason per row is enough.
                    return@forEachIndexed
                }

                if (item.isUgc) {
                    // UGC items are always refreshed
                    updateIndices.add(index)

                    return@forEachIndexed
                }

                // Check modification time
                try {
                    val path = getPreviewPath(item)
                    // A missing preview is cached as 0, so the row updates again once the file
                    // appears.
                    val lastModified = if (null != path) {
                        File(path).lastModified()
                    } else {
                        0L
                    }
                    // A first-seen id has no cache entry and compares unequal, so it is notified
                    // once and then cached.
                    if (lastModifiedCache[item.id] != lastModified) {
                        lastModifiedCache[item.id] = lastModified
                        updateIndices.add(index)
                    }
                } catch (e: SecurityException) {
                    // Permission denied
                    updateIndices.add(index)
                }
            }

            // The list is replaced before notifying, so rebinding reads the new items.
            pendingItems.clear()
            pendingItems.addAll(toUpdateList)

            if (updateIndices.isNotEmpty()) {
                // Partial update
                updateIndices.forEach {
                    notifyItemChanged(it)
                }
            }
        } else {
            pendingItems.clear()
            pendingItems.addAll(toUpdateList)

            // A size change needs a full rebind, because the notified positions would not line up.
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the list of unlocked tasks and rebinds every row, so prices and video labels are
     * recomputed.
     */
    fun setUnlockTasks(list: List<UnlockTaskInfo>) {
        unlockTaskInfos = list
        notifyDataSetChanged()
    }

    /**
     * Returns to paged mode: pendingItems is emptied, and getItem, getItemCount and the header and
     * footer rows read the paged list again. The flag flips only after super.submitList returns,
     * so anything it runs synchronously still sees the previous mode.
     */
    final override fun submitList(pagedList: PagedList<PaintingTaskBrief>?) {
        super.submitList(pagedList)
        pendingItems.clear()
        useCurrentList = true
    }

    /**
     * Subclasses can override this to give new holders a different listener.
     */
    open fun actionListenerOrNull(): ItemActionListener? {
        return itemActionListener
    }

    /**
     * Builds a fresh copy of the card at itemPosition by creating and binding a new holder against
     * the old view's parent. The copy is not added to that parent. Returns null when the old view
     * has no ViewGroup parent. For task cards, the container's margins are zeroed so the copy has
     * no outer spacing.
     */
    fun createDetachedView(
        oldViewHolder: RecyclerView.ViewHolder,
        itemPosition: Int
    ) : View? {
        val scrapView = oldViewHolder.itemView
        return scrapView.parent?.let { parent ->
            if (parent is ViewGroup) {
                val clonedViewHolder = onCreateViewHolder(parent, getItemViewType(itemPosition))
                // Uses bindItemState, not onBindViewHolder, so the copy gets images and labels but
                // no click, touch or long-press handlers and no impression log.
                bindItemState(clonedViewHolder, itemPosition)

                if (clonedViewHolder is PaintingTaskViewHolder) {
                    var layoutParams: ViewGroup.LayoutParams? = null
                    clonedViewHolder.container?.let { view ->
                        view.layoutParams?.let { ViewParams ->
                            if (ViewParams is MarginLayoutParams) {
                                ViewParams.topMargin = 0
                                ViewParams.bottomMargin = 0
                                ViewParams.marginStart = 0
                                ViewParams.marginEnd = 0
                            }
                            layoutParams = ViewParams
                        }
                    }
                    // Assigning the params again, followed by requestLayout, makes the view pick
                    // up the zeroed margins.
                    clonedViewHolder.container?.layoutParams = layoutParams
                    clonedViewHolder.container?.requestLayout()
                }

                clonedViewHolder.itemView
            } else {
                null
            }
        }
    }

    /**
     * When a header is present, every observer, including the RecyclerView's own, is registered
     * through ObserverWrapper.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        if (hasHeader) {
            super.registerAdapterDataObserver(ObserverWrapper(observer))
        } else {
            super.registerAdapterDataObserver(observer)
        }
    }

    /**
     * Called with each load state of the data source being observed.
     */
    interface ResultListener {
        fun onResult(state: LoadState)
    }

    /**
     * Callbacks from cards and special rows to the host. onExploreMoreClicked has an empty default
     * body, so implementers may leave it out.
     */
    interface ItemActionListener {
        fun onStoryEvent(rewardCount: Int, task: PaintingTaskBrief)
        fun onLongPress(position: Int, task: PaintingTaskBrief)
        fun onRefresh()
        fun onClose()
        fun onScroll(deltaX: Float, deltaY: Float)
        fun onCollect(task: PaintingTaskBrief, preview: Boolean)
        fun onBuy()
        fun onAnimate(show: Boolean, button: View, target: View)
        fun onPreviewClick(
            location: IntArray,
            item: PaintingTaskBrief,
            position: Int,
            gift: Boolean,
            bitmap: Bitmap,
            reload: Boolean
        )
        fun onExploreMoreClicked() {}
    }

    /**
     * Used by the paged differ. Identity comes from isSame and content from equality, except for
     * the item kinds below, which rebind on every new list.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<PaintingTaskBrief>() {
        override fun areContentsTheSame(oldItem: PaintingTaskBrief, newItem: PaintingTaskBrief): Boolean {
            return if (newItem.isUgc || newItem.isCertainTask("Halloween") || newItem.isCertainTask(
                    "StoryEvent"
                ) || newItem.badgeUrl != null) {
                // Always treat Halloween, story event, badge and UGC items as not equal to force refresh.
                false
            } else oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PaintingTaskBrief, newItem: PaintingTaskBrief): Boolean {
            return oldItem.isSame(newItem)
        }
    }

    companion object {
        /**
         * One shared instance serves as the differ callback for every adapter.
         */
        @JvmField val ITEM_CALLBACK = ItemDiffCallback()

        /**
         * View type ids. The footer id is also exposed as ExploreMoreViewHolder.VIEW_TYPE.
         */
        private const val VIEW_TYPE_GIFT = 1
        private const val VIEW_TYPE_LIST_ITEM = 2
        private const val VIEW_TYPE_GIFT_LIST_ITEM = 3
        private const val VIEW_TYPE_PROMOTION_FOOTER = 4
        private const val VIEW_TYPE_HALLOWEEN_CELL = 11
        private const val VIEW_TYPE_AD = 12
        private const val VIEW_TYPE_BLIND_LIST_ITEM = 13
        private const val VIEW_TYPE_CATEGORY_TRANSFER = 17
        private const val VIEW_TYPE_RECOMMEND_TRANSFER = 18

        /**
         * Values of layoutType. The gift type changes layout selection and isSpecialPosition; the
         * ranking type turns every row into a promotion card.
         */
        private const val LAYOUT_TYPE_GIFT = 1
        private const val LAYOUT_TYPE_RANKING = 4
        /**
         * Non-staggered grids with this span count use the margin item layout.
         */
        private const val TWO_SPAN_COUNT = 2
    }
}
