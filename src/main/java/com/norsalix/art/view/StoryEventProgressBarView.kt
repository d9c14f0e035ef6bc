package com.norsalix.art.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.norsalix.art.model.StoryStepInfo

/** The story's progress bar: it fills up to the current step's progress end; a tap asks to close. */
class StoryEventProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface Listener {
        fun onClose()
    }

    @JvmField
    var listener: Listener? = null

    @JvmField
    var currentStepInfo: StoryStepInfo? = null

    @JvmField
    var animator: ValueAnimator? = null

    private var progress = 0f
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33000000 }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC107.toInt() }

    init {
        setOnClickListener { listener?.onClose() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    /** Shows stepInfo as the current step, animating the bar to its progress end when it has one. */
    fun updateStep(stepInfo: StoryStepInfo) {
        currentStepInfo = stepInfo
        val end = stepInfo.storyEventProgressInfo.progressEnd?.let { toProgressFraction(it) } ?: return
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress, end.toFloat()).apply {
            addUpdateListener { setProgress(it.animatedValue as Float) }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, trackPaint)
        canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), radius, radius, fillPaint)
    }

    companion object {
        /** A progress end in percent as a fraction of the bar. */
        @JvmStatic
        fun toProgressFraction(progressEnd: Int): Number? = progressEnd / 100f
    }
}
