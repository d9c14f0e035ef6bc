package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import java.io.File

/**
 * Posted to the finish screen's list: loads the finished picture into the header preview,
 * uncached; once the picture is in (or has failed), a screen that waits for its shared-element
 * transition starts it (whose end plays the enter animation), any other plays its enter animation.
 */
class PreviewLoadRunnable(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String,
    private val path: String,
    private val useTransition: Boolean,
) : Runnable {
    override fun run() {
        val preview = activity.findHeaderView(R.id.iv_preview) as? ImageView
        if (preview == null || !ActivityUtils.isAlive(activity)) {
            shown()
            return
        }
        Glide.with(activity).load(File(path)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    shown()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    shown()
                    return false
                }
            }).into(preview)
    }

    private fun shown() {
        if (useTransition) activity.supportStartPostponedEnterTransition() else activity.playEnterAnimation()
    }
}
