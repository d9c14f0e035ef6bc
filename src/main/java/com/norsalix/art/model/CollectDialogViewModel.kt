package com.norsalix.art.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/** Decides whether the long-press collect hint may still be shown (only until it was shown once). */
class CollectDialogViewModel(application: Application) : AndroidViewModel(application) {
    fun canShowCollectHint(): Boolean =
        !getApplication<Application>().getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            .getBoolean("prefHasShownLongPressHint", false)
}
