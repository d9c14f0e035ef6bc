package com.ixvonix.lib

import androidx.lifecycle.ViewModel
import io.reactivex.schedulers.Schedulers

/** The finish screen's view of a picture's resource state (its watermark). */
class ResourceViewModel : ViewModel() {
    fun setWatermarked(taskId: String, watermarked: Boolean) {
        Schedulers.io().scheduleDirect { ResourceStateRepository.setWatermarked(taskId, watermarked) }
    }
}
