package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The finish screen's list: the finished picture's header at position 0, then the recommended
 * pictures (none when [recommendEnabled] is false). finishType 1 is the wallpaper layout.
 */
class FinishRecommendAdapter(
    easterKey: String?,
    context: Context,
    private val recommendEnabled: Boolean,
    finishType: Int,
) : PaintingTaskListAdapter(context, wallpaperMode = finishType == 1, spanCount = 2, hasHeader = true, title = easterKey) {
    /** Told once the header's views exist, and when its "more pictures" guide is tapped. */
    interface HeaderListener {
        fun onHeaderCreated()
        fun onGuideClicked()
    }

    var headerListener: HeaderListener? = null
    var headerView: View? = null

    fun findHeaderViewById(id: Int): View? = headerView?.findViewById(id)

    /** Ads and transfer cards take a whole row. */
    fun isFullSpanItem(position: Int): Boolean = position > 0 && isTransferItem(position)

    override fun isRecommendLayout(): Boolean = true

    override fun getItemCount(): Int = if (recommendEnabled) super.getItemCount() else 1

    /** The list read from [updateItems] counts no header slot: a blank entry keeps position 0 for it. */
    override fun updateItems(list: List<PaintingTaskBrief>) = super.updateItems(listOf(PaintingTaskBrief()) + list)

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_HEADER else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != VIEW_TYPE_HEADER) return super.onCreateViewHolder(parent, viewType)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_task_finished_header, parent, false)
        headerView = view
        view.findViewById<View>(R.id.tv_recommend_guide).setOnClickListener { headerListener?.onGuideClicked() }
        headerListener?.onHeaderCreated()
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position > 0) super.onBindViewHolder(holder, position)
    }

    private companion object {
        const val VIEW_TYPE_HEADER = -1
    }
}
