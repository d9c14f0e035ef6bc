/*
 * Lets a ViewModelProvider build a LocalTaskListViewModel with a page argument, which a default
 * factory cannot pass; create ignores modelClass and always returns that type.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the [LocalTaskListViewModel] of one My works page. */
class LocalTaskListViewModelFactory(private val application: Application, private val page: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LocalTaskListViewModel(application, page) as T
}
