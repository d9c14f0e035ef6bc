/*
 * Finds the painting screen's double-hints panel and its first Lottie child in `attach`, which
 * must come before `show`; `show` then reveals the panel and posts one play of the animation to
 * the main thread.
 */
package com.ixvonix.lib

import android.os.Handler
import android.os.Looper
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.norsalix.art.activity.PaintingTaskActivity

/** The painting screen's double-hints offer: the panel shows and its animation plays until stopped. */
class DoubleHintsGuide {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var stopped = false
    @JvmField var panel: View? = null
    @JvmField var lottieView: LottieAnimationView? = null
    /**
     * Checks `stopped` when it runs on the main thread, so setting it before the post executes
     * prevents the play.
     */
    @JvmField val runnable = Runnable { if (!stopped) lottieView?.playAnimation() }

    fun attach(activity: PaintingTaskActivity) {
        panel = activity.clDoubleHints
        // Takes the first direct child of the panel that is a Lottie view; with none, `lottieView`
        // stays null and plays nothing.
        lottieView = (0 until activity.clDoubleHints.childCount).map { activity.clDoubleHints.getChildAt(it) }
            .filterIsInstance<LottieAnimationView>().firstOrNull()
    }

    fun show() {
        // Resets the flag so a guide stopped earlier can play again.
        stopped = false
        panel?.visibility = View.VISIBLE
        handler.post(runnable)
    }
}
