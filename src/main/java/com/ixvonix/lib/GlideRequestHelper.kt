package com.ixvonix.lib

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** The options the app puts on its Glide requests. */
object GlideRequestHelper {
    /** Full-quality decoding, the app's default for event art. */
    @JvmStatic
    fun <T> prepareRequest(request: RequestBuilder<T>): RequestBuilder<T> = request.format(DecodeFormat.PREFER_ARGB_8888)

    @JvmStatic
    fun <T> centerCrop(request: RequestBuilder<T>): RequestBuilder<T> = request.centerCrop()

    @JvmStatic
    fun crossFade(request: RequestBuilder<android.graphics.drawable.Drawable>): RequestBuilder<android.graphics.drawable.Drawable> =
        request.transition(DrawableTransitionOptions.withCrossFade())
}
