package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The reward screen of a finished module event: completing it records the module's reward as claimed. */
class FinishModel(application: Application, private val moduleKey: String) : AndroidViewModel(application) {

    fun complete() {
        val claimed = PrefsUtils.getStringSet(getApplication<Application>(), PREF_CLAIMED_MODULES)
        claimed.add(moduleKey)
        PrefsUtils.putStringSet(getApplication<Application>(), PREF_CLAIMED_MODULES, claimed)
    }

    companion object {
        private const val PREF_CLAIMED_MODULES = "prefModuleEventRewardClaimed"
    }
}
