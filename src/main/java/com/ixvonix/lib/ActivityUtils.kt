package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/** Checks that a context's activity can still be used (for Glide and dialogs), and small number helpers. */
object ActivityUtils {
    /** The library's search-button state, one for the app. */
    @JvmField var searchState: SearchHintState? = null

    /** False for no context and for a finishing or destroyed activity; other contexts are alive. */
    @JvmStatic
    fun isAlive(context: Context?): Boolean {
        if (context == null) return false
        val activity = context as? Activity ?: (context as? ContextWrapper)?.baseContext as? Activity
        return activity == null || !(activity.isFinishing || activity.isDestroyed)
    }

    @JvmStatic
    fun isAlive(fragment: Fragment): Boolean = fragment.isAdded && isAlive(fragment.activity)

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** Mixes [to] into [from] by [fraction] (0 gives [from], 1 gives [to]). */
    @JvmStatic
    fun blendColors(fraction: Float, from: Int, to: Int): Int = ColorUtils.blendARGB(from, to, fraction)
}
