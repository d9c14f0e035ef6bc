package com.ixvonix.lib

/** Hints one rewarded hint ad gives. */
object HintRewards {
    @JvmField val hintsPerReward = 1
}
