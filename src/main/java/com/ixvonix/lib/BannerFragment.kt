package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R

/** The Princess event's "get more" banner: says how hearts are collected; a tap closes it. */
class BannerFragment : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_princess_banner, container, false).apply { setOnClickListener { dismissAllowingStateLoss() } }

    companion object {
        @JvmStatic
        fun getInstance() = BannerFragment()
    }
}
