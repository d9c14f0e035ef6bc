package com.ixvonix.lib

import android.content.SharedPreferences
import com.norsalix.art.activity.PaintingTaskListActivity

/** Keeps the main screen's diamond and hint counts in step when another screen changes them in the preferences. */
class PrefsListener(private val activity: PaintingTaskListActivity) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        when (key) {
            "diamond_count" -> activity.diamondViewModel.diamondCount.value = prefs.getInt(key, 0)
            "prefHintCount" -> activity.hintRewardViewModel.rewardCount.value = prefs.getInt(key, 0)
        }
    }
}
