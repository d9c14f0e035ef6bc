/*
 * When the hint view animation ends, the light's frame animation stops and its layout is removed.
 */
package com.ixvonix.lib

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.Animation
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Hides the "+n hints" animation once it has played. */
class HintAnimationListener(private val activity: TaskFinishedWithRecommendListActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    /**
     * The safe calls and the cast make this step do nothing when ivHintLight is null or its
     * drawable isn't an AnimationDrawable.
     */
    override fun onAnimationEnd(animation: Animation) {
        (activity.ivHintLight?.drawable as? AnimationDrawable)?.stop()
        activity.hintAnimationLayout?.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
