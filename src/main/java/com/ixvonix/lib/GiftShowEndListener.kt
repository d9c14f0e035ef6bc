/*
 * Chains the gift's arrival animator to the next one: the arrival's end starts the animator given
 * as next.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** The gift has arrived: the pulse starts. */
class GiftShowEndListener(private val gift: GiftOpenAnimator, private val next: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A cancelled Animator still calls onAnimationEnd, so the next animator starts after a
        // cancel as well.
        next.start()
    }
}
