/*
 * Shows a paged list of painting previews as an endless, shuffled carousel. submitList records the
 * size of the first non-empty list and builds a shuffled order of its indices. getItemCount then
 * reports Int.MAX_VALUE, and getItem maps any adapter position back onto that shuffled order.
 * getItemViewType and onCreateViewHolder choose a wallpaper layout or a regular layout from the
 * item's task type. onBindViewHolder loads the preview with Glide and fires the load listener
 * once.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import java.util.Collections

class AutoScrollAdapter(private val context: Context) :
    PagedListAdapter<PaintingTaskBrief, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Size of the list accepted by submitList. Zero means nothing has been accepted yet, and it
     * makes getItem and getItemCount behave like the plain paged adapter.
     */
    private var realItemCount: Int = 0
    /**
     * Set on the first bind of a non-null item, so onLoaded fires at most once for the life of the
     * adapter.
     */
    private var notified: Boolean = false
    var loadListener: OnLoadListener? = null
    /**
     * The indices 0 until realItemCount in shuffled order, filled in by submitList.
     */
    private val shuffledPositions = ArrayList<Int>()

    override fun getItem(position: Int): PaintingTaskBrief? {
        return if (realItemCount == 0) {
            super.getItem(position)
        } else try {
            // The position is wrapped twice. For example, with 5 items, position 12 reads
            // shuffledPositions[2] and then takes that index modulo 5.
            super.getItem(shuffledPositions[position % shuffledPositions.size] % realItemCount)
        } catch (e: IndexOutOfBoundsException) {
            val firebaseRemoteConfigManager = FirebaseRemoteConfigManager.getInstance()
            val defaultRatio = firebaseRemoteConfigManager.defaultValues["non_fatal_report_ratio"] as Long
            // Only a sampled percentage of these errors is reported
            val tmpSwitch = (firebaseRemoteConfigManager.getLong(
                defaultRatio,
                "non_fatal_report_ratio"
            ).takeIf { it > 0 } ?: 100L).toInt()
            // The configured ratio, or 100 when it is not positive, is compared with a random
            // draw, so only part of these lookup failures are sent to Crashlytics.
            if (tmpSwitch > RandomUtils.instance.nextInt(
                    0,
                    100
                )
            ) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // A failed lookup gives no item, so nothing is bound and the regular layout is chosen.
            null
        }
    }

    // Scrolls endlessly over the shuffled items once a list has been submitted
    override fun getItemCount(): Int {
        return if (realItemCount == 0) {
            0
        } else {
            Int.MAX_VALUE
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Task type 1 selects the wallpaper layout (3); every other item, including a missing one,
        // gets type 2.
        return if (item != null && item.taskType == 1) 3 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AutoScrollViewHolder
        val getItem = getItem(position)
        getItem?.let {
            Glide.with(holder.previewImage)
                .load(getItem.previewFinish?:getItem.getPreview(
                    false,
                    false
                ))
                .override(holder.previewImage.width, holder.previewImage.height)
                .into( holder.previewImage)
            if (!notified) {
                notified = true
                loadListener?.onLoaded()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AutoScrollViewHolder(LayoutInflater.from(context).inflate(
            if (viewType == 3) R.layout.layout_auto_scroll_item_wallpaper else R.layout.layout_auto_scroll_item,
            parent,
            false
        ))
    }

    /**
     * Only the first non-empty list is taken, and later calls return early. A null or empty list
     * leaves realItemCount at zero, so another list can still be submitted.
     */
    override fun submitList(pagedList: PagedList<PaintingTaskBrief>?) {
        if (realItemCount != 0){
            return
        }
        realItemCount = pagedList?.size ?: 0
        shuffledPositions.clear()
        for (i in 0 until realItemCount) {
            shuffledPositions.add(i, i)
        }
        Collections.shuffle(shuffledPositions)
        super.submitList(pagedList)
    }

    interface OnLoadListener {
        fun onLoaded()
    }

    internal class AutoScrollViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: AppCompatImageView = itemView.findViewById(R.id.iv_preview)
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PaintingTaskBrief> =
            object : DiffUtil.ItemCallback<PaintingTaskBrief>() {
                override fun areItemsTheSame(
                    oldItem: PaintingTaskBrief,
                    newItem: PaintingTaskBrief
                ): Boolean {
                    // Items are matched by id.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: PaintingTaskBrief,
                    newItem: PaintingTaskBrief
                ): Boolean {
                    // Contents count as unchanged whenever the ids match, so an item with the same
                    // id is not rebound for other changes.
                    return oldItem.id == newItem.id
                }
            }
    }
}
