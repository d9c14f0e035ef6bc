/*
 * setProgress triggers a redraw, and onDraw paints the percentage centred over the image, with
 * text one third of the view's height.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A done label that, below 100, draws the painting's progress in per cent over its image. */
class ProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setProgress(percentage: Int) {
        progress = percentage
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress >= 100) return
        // For example, a height of 90 gives 30 px text. Ascent is negative, so with an ascent of
        // -28 and a descent of 7 the baseline is (90 + 28 - 7) / 2 = 55.5, which centres the
        // glyphs vertically.
        paint.textSize = height / 3f
        canvas.drawText("$progress%", width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
