package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads a card's preview picture into its holder. Once it shows, the loading animation hides and the
 * card's position joins the positions whose preview a long press can show; the card's kind (2, a
 * picture card) takes no other branch.
 */
class LoadPreviewRunnable(
    private val holder: PaintingTaskListAdapter.PaintingTaskViewHolder,
    private val previewPath: String,
    private val visiblePositions: MutableSet<Int>,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (!ActivityUtils.isAlive(holder.previewImage.context)) return
        GlideLoader.load(holder.previewImage, previewPath).addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                holder.loadingView?.visibility = View.GONE
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                holder.loadingView?.visibility = View.GONE
                visiblePositions.add(holder.bindingAdapterPosition)
                return false
            }
        }).into(holder.previewImage)
    }
}
