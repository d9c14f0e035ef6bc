package com.ixvonix.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The daily page's recommended cards. */
class DailyRecommendAdapter {
    /** One card: its name and the date its gift was opened. */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField var openedDate = ""
        @JvmField var cardName: String? = null
    }
}
