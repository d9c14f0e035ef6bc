package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norsalix.art.model.RecTaskBriefList

/** The recommended tasks of the finish screen, as RecTaskObserver publishes each load. */
class RecTaskViewModel : ViewModel() {
    @JvmField
    val recTasks = MutableLiveData<Resource<RecTaskBriefList>>()
}
