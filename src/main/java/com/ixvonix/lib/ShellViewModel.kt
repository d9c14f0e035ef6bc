package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The swim event's shells: one for each finished swim event picture. */
class ShellViewModel(application: Application) : AndroidViewModel(application) {
    class ShellState(val shellCount: Int)

    val shellState = MutableLiveData(ShellState(PrefsUtils.getStringSet(application, "prefSwimTaskFinishedIdSet").size))
}
