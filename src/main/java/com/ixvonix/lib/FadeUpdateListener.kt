package com.ixvonix.lib

import android.animation.ValueAnimator
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R

/**
 * The diamond unlock's fade: the "-N" cost label and the floating diamond count rise by their own height
 * and fade out; the first frame captures where they start, the last marks the reward done.
 */
class FadeUpdateListener(
    private val labelY: FloatHolder,
    private val labelAlpha: FloatHolder,
    private val dialog: UnlockRewardLoadingDialog,
    private val countY: FloatHolder,
    private val countAlpha: FloatHolder,
    private val started: RewardState,
    private val reward: RewardState,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val root = dialog.view ?: return
        val label = root.findViewById<View>(R.id.tv_consume_diamond_count)
        val count = root.findViewById<View>(R.id.tv_floating_diamond_count)
        if (!started.rewarded) {
            started.rewarded = true
            labelY.element = label?.translationY ?: 0f
            labelAlpha.element = label?.alpha ?: 1f
            countY.element = count?.translationY ?: 0f
            countAlpha.element = count?.alpha ?: 1f
        }
        val fraction = animation.animatedFraction
        label?.run {
            translationY = labelY.element - height * fraction
            alpha = labelAlpha.element * (1f - fraction)
        }
        count?.run {
            translationY = countY.element - height * fraction
            alpha = countAlpha.element * (1f - fraction)
        }
        if (fraction >= 1f) reward.rewarded = true
    }
}
