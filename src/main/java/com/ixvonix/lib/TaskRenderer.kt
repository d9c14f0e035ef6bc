package com.ixvonix.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.norsalix.art.model.PaintingTask

/**
 * Replays a painting section by section: frameBitmap is the picture size wide, with the contour
 * on white, and each step fills one more section in its group colour under the contour lines.
 */
class TaskRenderer(val task: PaintingTask, val size: Int, val blind: Boolean) {
    var frameBitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private val scale = size.toFloat() / maxOf(task.width, 1)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN) }

    fun attach(context: Context) {
        val frame = Bitmap.createBitmap(maxOf(1, size), maxOf(1, (task.height * scale).toInt()), Bitmap.Config.ARGB_8888)
        val frameCanvas = Canvas(frame)
        frameCanvas.drawColor(Color.WHITE)
        BitmapFactory.decodeFile(PaintingTask.getContourImagePath(context, task.id))?.let {
            frameCanvas.drawBitmap(it, null, Rect(0, 0, frame.width, frame.height), Paint(Paint.FILTER_BITMAP_FLAG))
            it.recycle()
        }
        frameBitmap = frame
        canvas = frameCanvas
    }

    /** Fills the section with that id on the frame and returns the frame. */
    fun renderStep(base: Bitmap?, sectionId: Int): Bitmap? {
        val frameCanvas = canvas ?: return base
        for (group in task.groupList) {
            val section = group.sectionList.firstOrNull { it.id == sectionId } ?: continue
            fillPaint.color = group.delegateColor
            val r = section.regionRect
            frameCanvas.drawRect(RectF(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale), fillPaint)
        }
        return frameBitmap
    }

    fun release() {
        frameBitmap?.recycle()
        frameBitmap = null
        canvas = null
    }
}
