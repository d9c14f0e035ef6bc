package com.ixvonix.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.RankingItem

/** The ranking list: a tap on a row hands its ranking item to the listener. */
class RankingView {
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField var rankingItem: RankingItem? = null
        @JvmField var listener: OnItemClickListener? = null
    }

    interface OnItemClickListener {
        fun onItemClick(item: RankingItem, clicked: Boolean)
    }
}
