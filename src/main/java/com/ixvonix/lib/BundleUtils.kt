package com.ixvonix.lib

import android.os.Bundle

/** Builds the analytics parameter bundles from alternating keys and values. */
object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg keysAndValues: Any?): Bundle =
        androidx.core.os.bundleOf(*Array(keysAndValues.size / 2) { keysAndValues[2 * it] as String to keysAndValues[2 * it + 1] })
}
