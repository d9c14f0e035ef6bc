package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the [PaintingTaskBriefViewModel] of one task (or theme) id. */
class PaintingTaskBriefViewModelFactory(private val application: Application, private val id: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaintingTaskBriefViewModel(application, id) as T
}
