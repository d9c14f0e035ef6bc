package com.ixvonix.lib

/** Kotlin's Pair as the compiled code names it: two values, either may be null. */
data class ValuePair<out A, out B>(val first: A?, val second: B?)
