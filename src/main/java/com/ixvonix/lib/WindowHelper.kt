package com.ixvonix.lib

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

object WindowHelper {
    /**
     * Gives a dialog window a transparent background and the given width; bit 1 of [defaults]
     * means the width was left out and the window fills the screen's width.
     */
    @JvmStatic
    fun applyWindowStyle(width: Int, window: Window, defaults: Int) {
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(if (defaults and 1 != 0) ViewGroup.LayoutParams.MATCH_PARENT else width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/** Lets a dialog window fill the screen over a transparent background. */
fun Window.makeFullScreen() {
    setBackgroundDrawable(ColorDrawable(0))
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
