package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatTextView

/**
 * The library's "double hints" offer: it pulses while active, and once the reward it offers has
 * been granted, refresh() takes it away.
 */
class LibraryDoubleHintsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun show() {
        visibility = VISIBLE
        setActive(true)
    }

    fun setActive(active: Boolean) {
        isActivated = active
        if (active) {
            startAnimation(ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 600L
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        } else {
            clearAnimation()
        }
    }

    fun refresh() {
        setActive(false)
        visibility = GONE
    }
}
