/*
 * A Glide target that puts the loaded drawable on a view's background instead of an image.
 */
package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Shows a loaded picture as the background of a view. */
class ViewBackgroundTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    /**
     * A failed load leaves the current background unchanged.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {
        // Glide may reuse the cleared drawable, so the placeholder replaces it.
        view.background = placeholder
    }
}
