package com.ixvonix.lib

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Plays the scratching GIF once on the scratch-card reward dialog. */
class ScratchingGifTarget(private val dialog: ScratchcardRewardDialog) : CustomTarget<GifDrawable>() {
    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        resource.setLoopCount(1)
        dialog.ivScratchingAnimation.setImageDrawable(resource)
        resource.start()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
