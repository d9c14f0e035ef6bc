package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData

/** Whether the library shows its search button; one for the app (ActivityUtils.searchState). */
class SearchHintState {
    val liveData = MutableLiveData(true)
}
