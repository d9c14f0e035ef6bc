package com.ixvonix.lib

import android.content.Context
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * The interstitial frequency rule: an ad key (e.g. "ad_exit_detail") shows every n-th time it
 * comes up, n being the remote "show_ad_every_n_times_inter". The count since the last show is kept
 * in the preferences.
 */
object AdEvents {
    private fun countKey(key: String) = "ad_times_$key"

    /**
     * Whether the ad of [key] may show now. With [countThisTime] this chance is counted first (the
     * caller is about to show); without it the check only looks (e.g. to preload). An ad space
     * passes its own n as [every].
     */
    @JvmStatic @JvmOverloads
    fun shouldShow(
        context: Context, key: String, countThisTime: Boolean,
        every: Long = FirebaseRemoteConfigManager.getInstance().getInterstitialFrequency()
    ): Boolean {
        var count = PrefsUtils.getInt(context, countKey(key))
        if (countThisTime) {
            count++
            PrefsUtils.putInt(context, count, countKey(key))
        }
        return count >= every
    }

    /** The ad of [key] was shown: its count starts again. */
    @JvmStatic
    fun logEvent(key: String) {
        PrefsUtils.putInt(0, countKey(key))
    }
}
