/*
 * Moves an image view from a start point to a target point on each animation frame, covering a
 * share of the distance equal to the square of the animator's float value.
 */
package com.ixvonix.lib

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatImageView

class CoinFlyUpdateListener(animator: ValueAnimator, view: AppCompatImageView, startPoint: IntArray, targetPoint: IntArray) :
    ValueAnimator.AnimatorUpdateListener {
    val view: AppCompatImageView
    val startCenter: IntArray
    val endCenter: IntArray

    init {
        this.view = view
        startCenter = startPoint
        endCenter = targetPoint
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float
        // Squaring gives ease-in: at value 0.5 the view has covered a quarter of the distance, so
        // x moving from 100 to 500 is at 200.
        this.view.x = startCenter[0] + ((endCenter[0] - startCenter[0]) * animatedValue * animatedValue)
        this.view.y = startCenter[1] + ((endCenter[1] - startCenter[1]) * animatedValue * animatedValue)
    }
}
