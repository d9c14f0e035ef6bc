package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.util.concurrent.Callable

/**
 * Renders the holder's painted layer into a view-sized bitmap, with the source point
 * (pivotX, pivotY) at the view centre and scale view pixels per source pixel.
 */
class RenderCallable(
    val holder: PaintingTaskHolder, val scale: Float, val pivotX: Float, val viewWidth: Int,
    val pivotY: Float, val viewHeight: Int
) : Callable<Bitmap> {
    override fun call(): Bitmap {
        val result = Bitmap.createBitmap(maxOf(1, viewWidth), maxOf(1, viewHeight), Bitmap.Config.ARGB_8888)
        holder.renderTarget?.let { Canvas(result).drawBitmap(it, matrixOf(holder, scale, pivotX, pivotY, viewWidth, viewHeight), Paint(Paint.FILTER_BITMAP_FLAG)) }
        return result
    }

    companion object {
        @JvmStatic
        fun matrixOf(holder: PaintingTaskHolder, scale: Float, pivotX: Float, pivotY: Float, viewWidth: Int, viewHeight: Int) =
            Matrix().apply {
                setScale(scale / holder.renderScale, scale / holder.renderScale)
                postTranslate(viewWidth / 2f - pivotX * scale, viewHeight / 2f - pivotY * scale)
            }
    }
}
