package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** After a shake round the gift rests 2 seconds and shakes again, unless the shake was stopped. */
class GiftShakeEndListener(private val shake: GiftShakeAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!shake.stopped) shake.handler.postDelayed(shake.runnable, 2000L)
    }
}
