package com.ixvonix.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R

/** The "scroll down" arrow of the task detail dialog: scrolls the recommend list by one screen of it. */
class NavigationListener(private val root: View, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val list = root.findViewById<RecyclerView>(R.id.rv_recommend_list) ?: return
        list.smoothScrollBy(0, list.height)
    }
}
