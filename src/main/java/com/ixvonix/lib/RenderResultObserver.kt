package com.ixvonix.lib

import android.graphics.Bitmap
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Keeps a finished render on the holder, with the pivot and scale it was made for. */
class RenderResultObserver(val holder: PaintingTaskHolder, val pivotX: Float, val pivotY: Float, val scale: Float) :
    SingleObserver<Bitmap> {
    class Result(@JvmField val bitmap: Bitmap, @JvmField val pivotX: Float, @JvmField val pivotY: Float, @JvmField val scale: Float)

    override fun onSubscribe(d: Disposable) {
        holder.renderTask = d
    }

    override fun onSuccess(bitmap: Bitmap) {
        if (holder.stopped) return
        holder.rendered = Result(bitmap, pivotX, pivotY, scale)
        holder.onRendered?.run()
    }

    override fun onError(e: Throwable) {
    }
}
