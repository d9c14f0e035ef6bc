/*
 * Exposes the finished painting ids as LiveData, read from the app's preferences.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The ids of the finished paintings (misc_prefs "prefTaskFinishIdSet"). */
class FinishedTaskViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The set is read once, when the model is built; this initializer does not follow later writes
     * to the preference.
     */
    val finishedIds = MutableLiveData<Set<String>>(PrefsUtils.getStringSet(application.getSharedPreferences("misc_prefs", 0), "prefTaskFinishIdSet"))
}
