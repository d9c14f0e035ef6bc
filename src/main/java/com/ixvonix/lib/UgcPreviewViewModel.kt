package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData

/** Downloads the UGC task [keyId]; downloadState carries the progress in percent, 100 once the task is ready. */
class UgcPreviewViewModel(application: Application, keyId: String) : AndroidViewModel(application) {
    private val loader = PaintingTaskLoader(application, keyId, null)
    val downloadState = MediatorLiveData<Int>().apply {
        addSource(loader.progressLiveData) { value = it }
        addSource(loader.taskLiveData) { if (it.status == LoadState.SUCCESS) value = 100 }
    }

    override fun onCleared() = loader.release()
}
