package com.ixvonix.lib

import android.animation.ValueAnimator
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleEventFinishActivity

/** Grows the description, light and diamond of the module reward screen from nothing to full size. */
class ShowDescUpdateListener(private val activity: ModuleEventFinishActivity, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        for (id in intArrayOf(R.id.tv_description, R.id.iv_animation_light, R.id.iv_animation_diamond)) {
            val view = activity.findViewById<View>(id)
            view.scaleX = scale
            view.scaleY = scale
        }
    }
}
