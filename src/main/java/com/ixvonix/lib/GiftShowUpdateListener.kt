/*
 * Each frame moves openGiftView and scales it by interpolating between points kept in shared
 * FloatHolders.
 */
package com.ixvonix.lib

import android.animation.ValueAnimator

/** The gift grows from the gift icon's place to the middle of its container. */
class GiftShowUpdateListener(
    private val gift: GiftOpenAnimator, private val startX: FloatHolder, private val startY: FloatHolder,
    private val endX: FloatHolder, private val endY: FloatHolder
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = gift.openGiftView
        // The endpoints are measured on the frame at fraction 0, so they use the sizes laid out at
        // that moment, and the holders keep them for later frames.
        if (animation.animatedFraction == 0f) {
            startX.element = gift.ivGift.x + gift.ivGift.width / 2f - view.width / 2f
            startY.element = gift.ivGift.y + gift.ivGift.height / 2f - view.height / 2f
            endX.element = (gift.clContainer.width - view.width) / 2f
            endY.element = (gift.clContainer.height - view.height) / 2f
        }
        val f = animation.animatedValue as Float
        // For example, a start x of 40, an end x of 200 and a value of 0.5 give x 120 and a scale
        // of 0.5.
        view.x = startX.element + (endX.element - startX.element) * f
        view.y = startY.element + (endY.element - startY.element) * f
        view.scaleX = f
        view.scaleY = f
    }
}
