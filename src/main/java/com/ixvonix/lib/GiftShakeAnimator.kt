package com.ixvonix.lib

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View

/** The painting screen's double-hints gift shake: played again a moment after each round until stopped. */
class GiftShakeAnimator {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var stopped = false
    @JvmField var ivGift: View? = null
    lateinit var animator: ValueAnimator
    @JvmField val runnable = Runnable { if (!stopped) animator.start() }
}
