package com.ixvonix.lib

/** Shared between an ad show and its close: whether the user earned the reward, or the ad failed to show. */
class RewardState {
    @JvmField var rewarded = false
    /** Set when the ad failed to show. */
    @JvmField var failed = false
}
