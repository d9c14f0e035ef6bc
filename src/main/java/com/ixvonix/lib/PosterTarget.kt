package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Gets the badge poster drawn as a bitmap. */
fun interface OnLoadingStateChanged {
    fun onPosterReady(poster: Bitmap)
}

/** The poster picture could not be loaded. */
fun interface OnViewsReady {
    fun onPosterFailed()
}

/** Draws the badge event poster layout over the loaded picture, at the picture's size, into one bitmap. */
class PosterTarget(
    private val posterView: View,
    private val onReady: OnLoadingStateChanged,
    private val onFailed: OnViewsReady
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        posterView.background = BitmapDrawable(posterView.resources, resource)
        posterView.measure(
            View.MeasureSpec.makeMeasureSpec(resource.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(resource.height, View.MeasureSpec.EXACTLY)
        )
        posterView.layout(0, 0, resource.width, resource.height)
        val poster = Bitmap.createBitmap(resource.width, resource.height, Bitmap.Config.ARGB_8888)
        posterView.draw(Canvas(poster))
        onReady.onPosterReady(poster)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = onFailed.onPosterFailed()

    override fun onLoadCleared(placeholder: Drawable?) {}
}
