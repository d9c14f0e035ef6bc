package com.ixvonix.lib

import android.view.View

/** The double-hints gift opening: the gift flies to the middle, pulses, and flies to the double-hints panel. */
class GiftOpenAnimator {
    lateinit var ivGift: View
    lateinit var clContainer: View
    lateinit var clDoubleHints: View
    lateinit var openGiftView: View
    var lightView: View? = null
    /** Runs once the gift has gone. */
    var onOpened: Runnable? = null
}
