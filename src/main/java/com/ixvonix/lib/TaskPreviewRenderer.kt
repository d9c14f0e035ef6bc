package com.ixvonix.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.norsalix.art.model.PaintingTask

/**
 * Replays a finished picture section by section: the frame starts as the contour (plain white for
 * blind tasks) and each drawn section copies its region from the finished image.
 */
class TaskPreviewRenderer(private val task: PaintingTask, private val size: Int, private val blind: Boolean) {
    var baseBitmap: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun prepare(context: Context) {
        val height = size * task.height / maxOf(task.width, 1)
        val bitmap = Bitmap.createBitmap(size, maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (!blind) {
            BitmapFactory.decodeFile(PaintingTask.getContourImagePath(context, task.id))?.let {
                canvas.drawBitmap(it, null, Rect(0, 0, bitmap.width, bitmap.height), paint)
                it.recycle()
            }
        }
        baseBitmap = bitmap
    }

    /** Draws one section onto the frame, from the finished image or else in its group colour. */
    fun drawSection(finished: Bitmap?, sectionId: Int): Bitmap? {
        val frame = baseBitmap ?: return null
        val group = task.groupList.firstOrNull { g -> g.sectionList.any { it.id == sectionId } } ?: return frame
        val rect = group.sectionList.first { it.id == sectionId }.regionRect
        val scale = frame.width.toFloat() / maxOf(task.width, 1)
        val dst = Rect((rect.left * scale).toInt(), (rect.top * scale).toInt(), (rect.right * scale).toInt(), (rect.bottom * scale).toInt())
        val canvas = Canvas(frame)
        if (finished != null && !finished.isRecycled) {
            val fs = finished.width.toFloat() / maxOf(task.width, 1)
            val src = Rect((rect.left * fs).toInt(), (rect.top * fs).toInt(), (rect.right * fs).toInt(), (rect.bottom * fs).toInt())
            canvas.drawBitmap(finished, src, dst, paint)
        } else {
            canvas.drawRect(dst, Paint().apply { color = group.delegateColor })
        }
        return frame
    }

    /** Draws the section and writes the frame to the encoder; false when there is no frame. */
    fun renderFrame(encoder: VideoEncoder, sectionId: Int, finished: Bitmap?): Boolean {
        val frame = drawSection(finished, sectionId) ?: return false
        encoder.addFrame(frame)
        return true
    }

    fun release() {
        baseBitmap?.recycle()
        baseBitmap = null
    }

    companion object {
        /** Decodes the picture at path no smaller than size pixels wide, or null if it can't be read. */
        @JvmStatic
        fun decodeBitmap(size: Int, path: String): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = maxOf(1, options.outWidth / maxOf(size, 1))
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }
    }
}
