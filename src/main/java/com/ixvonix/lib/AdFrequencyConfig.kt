package com.ixvonix.lib

/** How often an ad space shows: every [every]-th time it comes up (the rule of [AdEvents]). */
class AdFrequencyConfig(@JvmField val every: Int) {
    /** A space set to show every 0th time never shows. */
    fun isEnabled() = every > 0
}
