package com.ixvonix.lib

import androidx.core.view.isVisible

/**
 * The story dialog's answer to the not-enough dialog: painting for more brings up the reward task
 * list; closing shows the step's item and its caption again.
 */
class StoryNotEnoughListener(private val fragment: StoryEventDialogFragment) : StoryNotEnoughDialogFragment.Listener {
    override fun onGoPaint() {
        fragment.rewardTaskListShowAnimator.start()
    }

    override fun onClose() {
        fragment.lottieAnimationView.isVisible = true
        fragment.tvAnimationDescription.isVisible = true
    }
}
