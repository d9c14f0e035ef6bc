/*
 * Applies each frame of a float animator to the opened gift view as an equal X and Y scale.
 */
package com.ixvonix.lib

import android.animation.ValueAnimator

/** The gift pulses by the animator's scale. */
class GiftAnimatorUpdateListener(private val gift: GiftOpenAnimator, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This cast needs an animator built with float values.
        val scale = animation.animatedValue as Float
        gift.openGiftView.scaleX = scale
        gift.openGiftView.scaleY = scale
    }
}
