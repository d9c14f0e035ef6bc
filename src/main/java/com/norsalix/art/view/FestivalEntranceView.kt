package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The library's festival entrance button. It shows while the list is scrolled away from the top
 * and hides at the top; `showing` tracks the state so each change runs once.
 */
class FestivalEntranceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var showing = true

    fun show() {
        if (showing) return
        showing = true
        visibility = VISIBLE
    }

    fun hide() {
        if (!showing) return
        showing = false
        visibility = GONE
        onHidden()
    }

    /** Called once the entrance is hidden: any running animation stops with it. */
    fun onHidden() {
        animate().cancel()
    }
}
