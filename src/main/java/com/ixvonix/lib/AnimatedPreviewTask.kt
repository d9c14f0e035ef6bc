package com.ixvonix.lib

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

/**
 * Posted to an event poster: loads a task's painted picture (a local file) into the view. The
 * picture of a task in progress changes between paints, so with inProgress it skips Glide's caches.
 */
class AnimatedPreviewTask(private val view: ImageView, private val taskType: Int, private val path: String, private val inProgress: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        if (!ActivityUtils.isAlive(view.context)) return
        Glide.with(view).load(File(path)).skipMemoryCache(inProgress)
            .diskCacheStrategy(if (inProgress) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC).into(view)
    }
}
