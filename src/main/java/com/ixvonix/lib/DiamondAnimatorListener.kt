package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

/** Clears the "+n" diamond text once its bounce ends. */
class DiamondAnimatorListener(private val view: TextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.text = ""
    }
}
