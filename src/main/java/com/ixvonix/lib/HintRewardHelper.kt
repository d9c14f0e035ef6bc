package com.ixvonix.lib

import android.content.Context

/** Hint reward settings: how many hints one reward gives, and the unlimited-hints flag. */
object HintRewardHelper {
    /** Hints one reward (a rewarded hint ad, the feedback reward) gives. */
    @JvmField val rewardCount = 1

    /** Keeps whether the user holds unlimited hints (misc_prefs "prefUnlimitedHint"). */
    @JvmStatic
    fun setUnlimitedHint(context: Context, unlimited: Boolean) {
        context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).edit().putBoolean("prefUnlimitedHint", unlimited).apply()
    }
}
