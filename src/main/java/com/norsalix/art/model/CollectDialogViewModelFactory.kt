/*
 * Builds CollectDialogViewModel with the given Application for ViewModelProvider.
 */
package com.norsalix.art.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CollectDialogViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    /**
     * Whatever class is requested, this always returns a CollectDialogViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CollectDialogViewModel(application) as T
}
