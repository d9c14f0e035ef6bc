package com.ixvonix.lib

import android.animation.ValueAnimator
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R

/**
 * The diamond unlock's fade: the "-N" cost label and the floating diamond count rise by their own height
 * and fade out; the first frame captures where they start, the last marks the reward done.
 */
class FadeUpdateListener(
    private val labelY: TickState,
    private val labelAlpha: TickState,
    private val dialog: UnlockRewardLoadingDialog,
    private val countY: TickState,
    private val countAlpha: TickState,
    private val started: RewardState,
    private val reward: RewardState,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val root = dialog.view ?: return
        val label = root.findViewById<View>(R.id.tv_consume_diamond_count)
        val count = root.findViewById<View>(R.id.tv_floating_diamond_count)
        if (!started.rewarded) {
            started.rewarded = true
            labelY.value = label?.translationY ?: 0f
            labelAlpha.value = label?.alpha ?: 1f
            countY.value = count?.translationY ?: 0f
            countAlpha.value = count?.alpha ?: 1f
        }
        val fraction = animation.animatedFraction
        label?.run {
            translationY = labelY.value - height * fraction
            alpha = labelAlpha.value * (1f - fraction)
        }
        count?.run {
            translationY = countY.value - height * fraction
            alpha = countAlpha.value * (1f - fraction)
        }
        if (fraction >= 1f) reward.rewarded = true
    }
}
