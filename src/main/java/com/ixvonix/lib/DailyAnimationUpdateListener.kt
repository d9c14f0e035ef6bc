package com.ixvonix.lib

import android.animation.ValueAnimator
import kotlin.math.PI
import kotlin.math.sin

/** Shakes the card of holder shakes times over the animation (up to 10 degrees each way). */
class DailyAnimationUpdateListener(
    private val holder: DailyRecommendAdapter.ViewHolder,
    private val shakes: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.itemView.rotation = 10f * sin(2 * PI * shakes * (animation.animatedValue as Float)).toFloat()
    }
}
