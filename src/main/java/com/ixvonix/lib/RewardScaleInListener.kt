package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView

/** While the won constellation card scales in, the still hidden open-task button takes no taps. */
class RewardScaleInListener(private val animationView: ConstellationsRewardTaskAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        animationView.buttonView.isEnabled = false
    }
}
