package com.ixvonix.lib

import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity

/** Once the card unlock dialog's card has scaled in, its button becomes usable. */
class AnimationEndListener(private val dialog: CardEventUnlockDialog, private val activity: FragmentActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        if (!activity.isFinishing) dialog.isReady = true
    }
}
