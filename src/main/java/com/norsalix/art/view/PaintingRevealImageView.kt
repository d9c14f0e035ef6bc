package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The flash over a just filled section: grows in and fades out, or shows at full size. */
class PaintingRevealImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    fun startReveal() {
        stopReveal()
        visibility = VISIBLE
        scaleX = 0f
        scaleY = 0f
        alpha = 1f
        animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(500L).withEndAction { visibility = GONE }.start()
    }

    fun showFull() {
        stopReveal()
        visibility = VISIBLE
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
    }

    fun stopReveal() {
        animate().cancel()
    }
}
