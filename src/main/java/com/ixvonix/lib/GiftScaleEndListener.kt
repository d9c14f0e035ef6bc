/*
 * Chains two gift animators: when the animator this listens to ends, the one given as next starts.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** The pulse is over: the gift leaves. */
class GiftScaleEndListener(private val gift: GiftOpenAnimator, private val next: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // This also runs when the animator is cancelled, because a cancelled Animator still
        // reports onAnimationEnd.
        next.start()
    }
}
