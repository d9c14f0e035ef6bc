package com.ixvonix.lib

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The user's diamonds, kept in the preferences. */
class DiamondViewModel(application: Application) : AndroidViewModel(application) {
    val diamondCount = MutableLiveData(PrefsUtils.getInt(application, KEY_DIAMONDS))
    // Each screen has its own model: each follows the stored count, so diamonds granted on one (the diamond store) count on the others.
    private val countListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> if (key == KEY_DIAMONDS) diamondCount.value = prefs.getInt(key, 0) }

    init {
        PrefsUtils.getPrefs(application).registerOnSharedPreferenceChangeListener(countListener)
    }

    override fun onCleared() = PrefsUtils.getPrefs(getApplication()).unregisterOnSharedPreferenceChangeListener(countListener)

    private fun count() = diamondCount.value ?: 0

    private fun save(count: Int) {
        PrefsUtils.putInt(getApplication(), count, KEY_DIAMONDS)
        diamondCount.value = count
    }

    fun canAfford(price: Int) = count() >= price

    /** Spends [price] diamonds (by default one picture unlock); false, spending nothing, when there are too few. */
    @JvmOverloads
    fun spendDiamonds(price: Int = AppConfig.PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE): Boolean {
        if (!canAfford(price)) return false
        save(count() - price)
        return true
    }

    fun addDiamonds(count: Int) = save(count() + count)

    companion object {
        private const val KEY_DIAMONDS = "diamond_count"
    }
}
