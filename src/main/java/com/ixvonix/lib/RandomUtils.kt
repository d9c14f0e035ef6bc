package com.ixvonix.lib

import kotlin.random.Random

/** The app's shared random source (sampling ratios, jitter). */
object RandomUtils {
    @JvmField
    val instance: Random = Random.Default
}
