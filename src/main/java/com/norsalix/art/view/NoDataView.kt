package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** An empty-list message (title and subtitle) with a button that leads somewhere to fill it. */
open class NoDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val tvTitle = TextView(context)
    val tvSubtitle = TextView(context)
    val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(tvTitle)
        addView(tvSubtitle)
        addView(button)
        button.text = "Start now"
    }

    /** A resource id of 0 leaves that line empty. */
    fun setMessage(titleRes: Int, subtitleRes: Int) {
        tvTitle.text = if (titleRes != 0) context.getString(titleRes) else ""
        tvSubtitle.text = if (subtitleRes != 0) context.getString(subtitleRes) else ""
    }

    fun setButtonOnClickListener(listener: View.OnClickListener?) {
        button.setOnClickListener(listener)
    }
}
