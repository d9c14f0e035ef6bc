package com.ixvonix.lib

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R

/** The gift list: each row shows its gift's preview picture. */
class GiftListAdapter {
    class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val ivGiftPreview: AppCompatImageView = view.findViewById(R.id.iv_gift)
    }
}
