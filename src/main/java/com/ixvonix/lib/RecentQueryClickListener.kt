package com.ixvonix.lib

import com.norsalix.art.view.MultipleTextViewGroup

/** A tapped recent search is searched again. */
class RecentQueryClickListener(val holder: SearchAdapter.RecentQueryViewHolder, queries: List<String>) :
    MultipleTextViewGroup.OnMultipleTVItemClickListener {
    override fun onItemClick(query: String) = holder.queryListener.onQueryClick(query)
}
