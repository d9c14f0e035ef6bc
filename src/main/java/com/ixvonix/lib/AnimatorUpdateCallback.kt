package com.ixvonix.lib

import android.animation.ValueAnimator

/** Swings the double-hints gift icon by the shake animator's angle. */
class AnimatorUpdateCallback(private val shake: GiftShakeAnimator, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        shake.ivGift?.rotation = animation.animatedValue as Float
    }
}
