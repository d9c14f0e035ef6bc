/*
 * Changes only the footer of the shared task-list adapter. Every other view type is passed to the
 * parent, while the explore-more footer type is inflated from the designer layout and filled from
 * the constructor's values.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R

/**
 * A designer's module (type 9): the two-column task grid ends in the designer's card, with avatar,
 * name, info and a follow button that opens the designer's page. [context] is the module screen.
 */
class DesignerSectionAdapter(
    context: Context,
    private val designerImage: String?,
    private val designerName: String?,
    private val designerInfo: String?,
    private val designerUrl: String?,
    itemStyle: Int
) : PaintingTaskListAdapter(context, spanCount = 2, layoutType = itemStyle, hasFooter = true, hideDiamond = false) {

    /**
     * Tells the parent adapter to lay the grid out non-staggered.
     */
    override fun isStaggered() = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != ExploreMoreViewHolder.VIEW_TYPE) return super.onCreateViewHolder(parent, viewType)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_module_designer_footer, parent, false)
        // Glide is called only while the context is alive, because it refuses loads for a
        // destroyed activity. The texts and click listener are set either way, and a null image
        // shows the account fallback.
        if (ActivityUtils.isAlive(context)) {
            Glide.with(context).load(designerImage).fallback(R.drawable.img_account).into(view.findViewById<ImageView>(R.id.iv_designer_image))
        }
        view.findViewById<TextView>(R.id.tv_designer_name).text = designerName
        view.findViewById<TextView>(R.id.tv_designer_info).text = designerInfo
        view.findViewById<View>(R.id.cl_follow_button).setOnClickListener(DispatchClickListener(1, context, designerUrl))
        return object : RecyclerView.ViewHolder(view) {}
    }
}
