package com.norsalix.art.view

import android.app.ActivityManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ixvonix.lib.PaintingTaskHolder
import com.ixvonix.lib.RenderCallable
import com.norsalix.art.model.Section

/**
 * Shows the contour of a painting task, zoomable, with the holder's filled sections over it
 * (darken, so the contour lines stay visible) and the group number in every open section.
 * A tap on an open section of the activated group is reported to the touch listener.
 */
class PaintingTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubsamplingScaleImageView(context, attrs) {
    interface ViewChangeListener : OnStateChangedListener

    interface TaskViewTouchListener {
        fun onSectionTouched(section: Section)
    }

    @JvmField var holder: PaintingTaskHolder? = null
    /** The source point at the view centre, as of the last draw. */
    @JvmField val center = PointF()
    private var touchListener: TaskViewTouchListener? = null
    private val layerPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN) }
    private val highlightPaint = Paint().apply { color = 0x40808080 }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textAlign = Paint.Align.CENTER }
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val task = holder?.paintingTask ?: return false
            val point = viewToSourceCoord(e.x, e.y) ?: return false
            val section = task.getGroupNotExecutedSectionList(task.activatedGroup)
                .firstOrNull { it.regionRect.contains(point.x.toInt(), point.y.toInt()) } ?: return false
            touchListener?.onSectionTouched(section)
            return true
        }
    })

    fun setTaskViewTouchListener(listener: TaskViewTouchListener) {
        touchListener = listener
    }

    fun setTaskViewStateChangedListener(listener: ViewChangeListener) {
        setOnStateChangedListener(listener)
    }

    /** Lets a picture of any size zoom in to 8 times its fitted size; a double tap zooms to 4 times. */
    override fun onReady() {
        maxScale = minScale * 8
        setDoubleTapZoomScale(minScale * 4)
    }

    /** Redraws the painted layer after sections changed. */
    fun refresh() {
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val holder = holder ?: return
        val viewCenter = getCenter() ?: return
        if (!isReady) return
        center.set(viewCenter)
        val rendered = holder.rendered
        if (rendered != null && rendered.scale == scale && rendered.pivotX == center.x && rendered.pivotY == center.y) {
            canvas.drawBitmap(rendered.bitmap, 0f, 0f, layerPaint)
        } else {
            holder.renderTarget?.let { canvas.drawBitmap(it, RenderCallable.matrixOf(holder, scale, center.x, center.y, width, height), layerPaint) }
        }
        val task = holder.paintingTask
        task.groupList.forEachIndexed { index, group ->
            for (section in group.sectionList) {
                if (task.isSectionExecuted(section)) continue
                val r = section.regionRect
                val topLeft = sourceToViewCoord(r.left.toFloat(), r.top.toFloat()) ?: continue
                val bottomRight = sourceToViewCoord(r.right.toFloat(), r.bottom.toFloat()) ?: continue
                if (group.groupId == task.activatedGroup) canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, highlightPaint)
                numberPaint.textSize = minOf(bottomRight.x - topLeft.x, bottomRight.y - topLeft.y) / 2
                if (numberPaint.textSize >= 8f) {
                    canvas.drawText((index + 1).toString(), (topLeft.x + bottomRight.x) / 2,
                        (topLeft.y + bottomRight.y) / 2 + numberPaint.textSize / 3, numberPaint)
                }
            }
        }
    }

    companion object {
        /** Grey scale filter for pictures shown in grey. */
        @JvmField
        val colorFilter: Lazy<ColorFilter> = lazy { ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }

        /** Total device memory in MB. */
        @JvmStatic
        fun getDeviceMemoryMb(context: Context): Long {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem / 1024 / 1024
        }
    }
}
