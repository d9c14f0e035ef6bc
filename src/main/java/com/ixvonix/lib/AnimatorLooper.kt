package com.ixvonix.lib

import android.animation.Animator

/** Replays an animator after each pause until it is stopped. */
class AnimatorLooper(@JvmField val animator: Animator) {
    @JvmField var isStopped = false
}
