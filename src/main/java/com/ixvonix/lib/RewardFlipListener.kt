package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView

/** Once the card has turned over, hides the constellation side and the light, leaving the task card. */
class RewardFlipListener(private val view: ConstellationsRewardTaskAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.constellationCard.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        view.lightView.visibility = View.GONE
    }
}
