package com.norsalix.art.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/** A task tile of the Mother's Day event: it opens once its slice of the collected hearts is full. */
class MothersDayTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EventTaskView(context, attrs) {

    private var progressText = ""
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14 * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
    }

    fun setProgress(progress: Int, max: Int) {
        progressText = "♥ $progress/$max"
        setLock(progress < max)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(progressText, width / 2f, height - textPaint.textSize, textPaint)
    }
}
