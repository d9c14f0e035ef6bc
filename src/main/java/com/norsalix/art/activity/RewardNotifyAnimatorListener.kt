/*
 * When the reward notice animation ends, hides rewardNotifyView, clears makeRewardReceived, which
 * HintRewardCallback sets, and refreshes the hint count.
 */
package com.norsalix.art.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RewardNotifyAnimatorListener(private val activity: PaintingTaskActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.rewardNotifyView.visibility = View.GONE
        activity.makeRewardReceived = false
        activity.updateHintRewardCount()
    }
}
