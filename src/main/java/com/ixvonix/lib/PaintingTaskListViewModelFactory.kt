/*
 * A NewInstanceFactory that builds a PaintingTaskListViewModel for taskListKey whatever modelClass
 * is asked for.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the PaintingTaskListViewModel of the task list [taskListKey]. */
class PaintingTaskListViewModelFactory(
    val application: Application,
    val taskListKey: String,
    fromSource: String,
    isDefaultTaskList: Boolean
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast is unchecked. Asking for another ViewModel class still gets this model, and it
     * fails only where it is used as that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaintingTaskListViewModel(application, taskListKey) as T
}
