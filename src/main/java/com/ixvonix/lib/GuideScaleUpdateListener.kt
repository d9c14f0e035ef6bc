package com.ixvonix.lib

import android.animation.ValueAnimator
import com.norsalix.art.activity.PaintingTaskActivity

/** The painting screen's hint guide pulses: the hint button scales by the animated value. */
class GuideScaleUpdateListener(private val activity: PaintingTaskActivity, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        activity.hintView.scaleX = scale
        activity.hintView.scaleY = scale
    }
}
