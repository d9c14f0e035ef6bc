package com.ixvonix.lib

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * The hints the user holds, kept in misc_prefs "prefHintCount". rewardCount is the current
 * count; rewardState carries the size of each reward as it is granted.
 */
class HintRewardViewModel(@JvmField val application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
    val rewardCount = MutableLiveData(prefs.getInt(KEY_HINT_COUNT, 0))
    @JvmField val rewardState = MutableLiveData<Int>()
    // Each screen has its own model: each follows the stored count, so hints granted on one (the hint store) count on the others.
    private val countListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key == KEY_HINT_COUNT) rewardCount.value = prefs.getInt(key, 0) }

    init {
        prefs.registerOnSharedPreferenceChangeListener(countListener)
    }

    override fun onCleared() = prefs.unregisterOnSharedPreferenceChangeListener(countListener)

    fun addHints(count: Int) {
        val total = maxOf(0, (rewardCount.value ?: 0) + count)
        prefs.edit().putInt(KEY_HINT_COUNT, total).apply()
        rewardCount.value = total
        if (count > 0) rewardState.value = count
    }

    companion object {
        const val KEY_HINT_COUNT = "prefHintCount"
    }
}
