package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.norsalix.art.model.StoryStepInfo

/** When the item-use animation of a story step ends, the animation is hidden and the step shown again. */
class LottieStepListener(
    private val lottieAnimationView: LottieAnimationView,
    private val fragment: StoryEventDialogFragment,
    private val stepInfo: StoryStepInfo
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        lottieAnimationView.removeAnimatorListener(this)
        lottieAnimationView.visibility = View.GONE
        fragment.showCurrentStep()
    }
}
