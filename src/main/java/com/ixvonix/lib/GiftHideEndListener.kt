package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** The gift has gone: the light stops, the container hides and the gift counts as opened. */
class GiftHideEndListener(private val gift: GiftOpenAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        gift.lightView?.clearAnimation()
        gift.clContainer.visibility = View.GONE
        gift.onOpened?.run()
    }
}
