package com.ixvonix.lib

import android.content.Context
import android.util.AttributeSet
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager

/** The drop-down button beside the library tabs: lists the pager's pages and moves the pager to the one picked. */
class NavPagerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    fun setPager(pager: ViewPager) {
        setOnClickListener {
            val adapter = pager.adapter ?: return@setOnClickListener
            val menu = PopupMenu(context, this)
            for (i in 0 until adapter.count) menu.menu.add(0, i, i, adapter.getPageTitle(i) ?: "${i + 1}")
            menu.setOnMenuItemClickListener { item -> pager.currentItem = item.itemId; true }
            menu.show()
        }
    }
}
