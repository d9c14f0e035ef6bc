package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import java.text.DateFormat
import java.util.Date

/**
 * The account bar's state: [loginStatus] is the sync state FeatureInstaller publishes ("NONE" when
 * signed out), [syncStatus] the last sync time, shown once the account is SYNCED (null otherwise).
 */
class AccountViewModel(application: Application) : AndroidViewModel(application) {
    val loginStatus: LiveData<String> = FeatureInstaller.syncStatus

    val syncStatus: LiveData<String?> = FeatureInstaller.syncStatus.map { state ->
        if (state == "SYNCED") {
            DateFormat.getDateTimeInstance().format(Date(PrefsUtils.getLong(application, "prefLastSyncTime")))
        } else null
    }
}
