package com.ixvonix.lib

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Posted to an event poster: loads a task's reference preview (its URL) into the view once the view is laid out; kind names the call site. */
class PreviewTask(private val taskType: Int, private val view: ImageView, private val path: String, private val kind: Int) : Runnable {
    override fun run() {
        if (!ActivityUtils.isAlive(view.context)) return
        Glide.with(view).load(path).into(view)
    }
}
