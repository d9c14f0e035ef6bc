package com.ixvonix.lib

/** Whether event pictures are unlocked through the special-card ad (off: they open directly). */
object UnlockConfig {
    @JvmField var enabled = true
}
