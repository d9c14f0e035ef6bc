/*
 * Glide listener that hides the holder's loadingView whether the image load succeeds or fails.
 */
package com.ixvonix.lib

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hides a transfer card's loading view once its image has loaded or failed. */
class TransferImageListener(private val holder: PaintingTaskListAdapter.TransferViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.loadingView.isVisible = false
        // Returning false leaves the outcome to Glide: it shows its error handling on failure and
        // sets the image on the target on success.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.loadingView.isVisible = false
        return false
    }
}
