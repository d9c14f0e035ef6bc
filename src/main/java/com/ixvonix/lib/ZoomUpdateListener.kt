package com.ixvonix.lib

import android.animation.ValueAnimator
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleEventFinishActivity

/** The gift's bounce on the module reward screen: its height swings between 90 % and 100 %. */
class ZoomUpdateListener(private val activity: ModuleEventFinishActivity, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<View>(R.id.iv_animation_gift).scaleY = 0.9f + 0.1f * (animation.animatedValue as Float)
    }
}
