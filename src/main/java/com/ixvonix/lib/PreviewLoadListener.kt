/*
 * Both callbacks do the same thing, so the indicator never outlives the request, whether it ends
 * in an image or an error. loadingView may be null on cards that have none.
 */
package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** A card's preview has loaded (or failed): its loading animation hides; Glide still sets the image. */
class PreviewLoadListener(private val holder: PaintingTaskListAdapter.PaintingTaskViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.loadingView?.visibility = View.GONE
        // Returning false leaves the display to Glide: the target still gets the error drawable
        // here, or the image in onResourceReady.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.loadingView?.visibility = View.GONE
        return false
    }
}
