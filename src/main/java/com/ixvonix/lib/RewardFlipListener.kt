package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView

/** Once the card has flipped over to the task, its title and button shown, the button takes taps. */
class RewardFlipListener(private val animationView: ConstellationsRewardTaskAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animationView.buttonView.isEnabled = true
    }
}
