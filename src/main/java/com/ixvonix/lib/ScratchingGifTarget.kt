/*
 * Shows the scratching GIF on the dialog's animation view. When its single pass ends, the dialog's
 * scratchResult is stored as its reward and handed to showReward.
 */
package com.ixvonix.lib

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Plays the scratching GIF once on the scratch-card reward dialog, then reveals the drawn reward. */
class ScratchingGifTarget(private val dialog: ScratchcardRewardDialog) : CustomTarget<GifDrawable>() {
    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        // With a single loop, onAnimationEnd fires after one pass.
        resource.setLoopCount(1)
        resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                // If no scratchResult is set yet when the GIF ends, nothing is revealed.
                val result = dialog.scratchResult ?: return
                dialog.reward = result
                ScratchcardRewardDialog.showReward(dialog, result)
            }
        })
        dialog.ivScratchingAnimation.setImageDrawable(resource)
        resource.start()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
