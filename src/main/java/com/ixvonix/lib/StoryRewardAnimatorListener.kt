package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Hides the story reward animation and its mask once the reward animation has played. */
class StoryRewardAnimatorListener(private val activity: TaskFinishedWithRecommendListActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.rewardMask?.visibility = View.GONE
        activity.lottieStoryEventReward?.visibility = View.GONE
    }
}
