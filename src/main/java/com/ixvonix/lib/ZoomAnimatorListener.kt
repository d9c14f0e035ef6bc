package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleEventFinishActivity

/** After the gift's bounce the gift opens: it hides and the light and diamond take its place. */
class ZoomAnimatorListener(private val activity: ModuleEventFinishActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<View>(R.id.iv_animation_gift).visibility = View.INVISIBLE
    }
}
