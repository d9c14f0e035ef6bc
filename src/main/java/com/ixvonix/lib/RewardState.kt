package com.ixvonix.lib

/** Shared between an ad show and its close: whether the user earned the reward. */
class RewardState {
    @JvmField var rewarded = false
}
