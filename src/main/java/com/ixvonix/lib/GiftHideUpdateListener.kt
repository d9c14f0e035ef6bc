/*
 * The start and end points are kept in shared holders and are filled on the first frame, so they
 * reflect the view's layout at the moment the animation begins.
 */
package com.ixvonix.lib

import android.animation.ValueAnimator

/** The gift shrinks from the middle into the double-hints panel. */
class GiftHideUpdateListener(
    private val gift: GiftOpenAnimator, private val startX: FloatHolder, private val startY: FloatHolder,
    private val endX: FloatHolder, private val endY: FloatHolder
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = gift.openGiftView
        // The target centres the view over the panel. With the panel at x 100 and width 200, and a
        // view 50 wide, endX is 100 + 100 - 25 = 175.
        if (animation.animatedFraction == 0f) {
            startX.element = view.x
            startY.element = view.y
            endX.element = gift.clDoubleHints.x + gift.clDoubleHints.width / 2f - view.width / 2f
            endY.element = gift.clDoubleHints.y + gift.clDoubleHints.height / 2f - view.height / 2f
        }
        // A value of 1 leaves the view at its start at full size. A value of 0 puts it over the
        // panel at zero scale, so the animator should run from 1 to 0.
        val f = animation.animatedValue as Float
        view.x = endX.element + (startX.element - endX.element) * f
        view.y = endY.element + (startY.element - endY.element) * f
        view.scaleX = f
        view.scaleY = f
    }
}
