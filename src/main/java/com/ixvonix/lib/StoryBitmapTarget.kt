/*
 * Adapts Glide's target callbacks to two plain functions, so callers need no Target subclass of
 * their own.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Hands a loaded story image, or its failure, to the given callbacks. */
class StoryBitmapTarget(
    private val onLoadFailed: () -> Unit,
    private val onLoadReady: (Bitmap) -> Unit
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onLoadReady(resource)

    /**
     * Called with no argument, this resolves to the onLoadFailed property, not back to this
     * method.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) = onLoadFailed()

    override fun onLoadCleared(placeholder: Drawable?) {}
}
