package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the ItemsViewModel of one journey task list; nodeType is the journey's kind of node (1: one task a stage). */
class ItemsViewModelFactory(val application: Application, val taskKey: String, nodeType: Int) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ItemsViewModel(application, taskKey) as T
}
