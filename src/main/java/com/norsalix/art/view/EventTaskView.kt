/*
 * Loads a task's preview with Glide and draws up to two overlays on top in onDraw: a translucent
 * fill over the whole tile while locked, then a yellow stroked frame while highlighted. setLock
 * and setHighlight only store the flag and invalidate, so either may be called before or after the
 * preview loads. MothersDayTaskView drives setLock from its heart progress.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A task tile of an event page: the task's preview (coloured once done), greyed while locked and
 * framed while highlighted.
 */
open class EventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Set only through setTask; null until a task is bound.
     */
    var taskBrief: PaintingTaskBrief? = null
        private set

    var locked = false
        private set

    private var highlight = false
    private val lockPaint = Paint().apply { color = 0x99000000.toInt() }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        style = Paint.Style.STROKE
        // 4 dp in pixels, e.g. 8 px at density 2.
        strokeWidth = 4 * resources.displayMetrics.density
    }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setTask(brief: PaintingTaskBrief) {
        taskBrief = brief
        // A done task loads its coloured preview (first argument true); any other loads the plain
        // one.
        Glide.with(this).load(brief.getPreview(brief.executeStatus == ExecuteStatus.Done, false)).into(this)
    }

    fun setLock(locked: Boolean) {
        this.locked = locked
        invalidate()
    }

    fun setHighlight(highlight: Boolean) {
        this.highlight = highlight
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The lock fill is drawn before the frame, so a highlighted locked tile keeps its frame at
        // full strength.
        if (locked) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), lockPaint)
        if (highlight) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), highlightPaint)
    }
}
