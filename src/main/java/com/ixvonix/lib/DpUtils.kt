package com.ixvonix.lib

import android.content.res.Resources

object DpUtils {
    /** Converts density-independent pixels to pixels with the screen's density. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
