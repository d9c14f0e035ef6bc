package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.norsalix.art.activity.PaintingTaskActivity

/** The hint guide has played: it hides and counts as finished. */
class HintGuideAnimatorListener(private val activity: PaintingTaskActivity, private val finished: BooleanHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        finished.value = true
        activity.hintGuideView?.visibility = View.GONE
    }
}
