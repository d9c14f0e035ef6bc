/*
 * Connects MultipleTextViewGroup's item clicks to the search adapter's action listener.
 */
package com.ixvonix.lib

import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.HotWord
import com.norsalix.art.view.MultipleTextViewGroup

/** A tapped hot word searches for its query. */
class HotQueryClickListener(
    val actionListener: SearchAdapter.SearchActionListener,
    queryList: List<HotWord>,
    holder: RecyclerView.ViewHolder
) : MultipleTextViewGroup.OnMultipleTVItemClickListener {
    /**
     * Only the query string reaches onQueryClick. queryList and holder are plain constructor
     * parameters and are not stored.
     */
    override fun onItemClick(query: String) = actionListener.onQueryClick(query)
}
