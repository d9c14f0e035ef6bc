/*
 * Waits for the finish screen's shared-element transition to end and then starts that screen's own
 * enter animation; a cancelled transition starts nothing.
 */
package com.ixvonix.lib

import android.transition.Transition
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Plays the finish screen's enter animation once the shared-element transition has ended. */
class EnterTransitionListener(private val activity: TaskFinishedWithRecommendListActivity) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        // Removing itself first means a later run of the same transition does not play the
        // animation again.
        transition.removeListener(this)
        activity.playEnterAnimation()
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
