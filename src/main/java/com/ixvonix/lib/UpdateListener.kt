package com.ixvonix.lib

import android.animation.ValueAnimator
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleEventFinishActivity

/** Turns the light behind the module reward's diamond one full circle per animator cycle. */
class UpdateListener(private val activity: ModuleEventFinishActivity, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<View>(R.id.iv_animation_light).rotation = 360f * (animation.animatedValue as Float)
    }
}
