package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The time the screens of one activity show their dates from: read when the model is made. */
class TimeViewModel : ViewModel() {
    val liveData = MutableLiveData(System.currentTimeMillis())
}
