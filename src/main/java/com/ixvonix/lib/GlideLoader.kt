package com.ixvonix.lib

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

object GlideLoader {
    /** Starts a Glide request for [model] (URL, path or file) in [view]'s lifecycle. */
    @JvmStatic
    fun load(view: View, model: Any?): RequestBuilder<Drawable> = Glide.with(view).load(model)

    /** Joins two strings (the string template the callers' names and messages are built with). */
    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    /** Loads [url] (URL, path or file) into an image view, or as the background of any other view, with no placeholder. */
    @JvmStatic
    fun loadUrlNoPlaceholder(view: View, url: Any?) {
        if (view is ImageView) {
            load(view, url).into(view)
            return
        }
        load(view, url).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {
                view.background = placeholder
            }
        })
    }
}
