package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the DailyTaskViewModel of one daily task list; taskType is the list's kind (4: the legacy daily list). */
class DailyTaskViewModelFactory(val application: Application, val taskKey: String, taskType: Int) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DailyTaskViewModel(application, taskKey) as T
}
