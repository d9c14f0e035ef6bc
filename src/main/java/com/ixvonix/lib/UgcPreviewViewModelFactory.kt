/*
 * Lets ViewModelProvider build a UgcPreviewViewModel from an application and a key id, which a
 * no-argument factory cannot supply.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds an [UgcPreviewViewModel] for one UGC task id. */
class UgcPreviewViewModelFactory(val application: Application, val keyId: String) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Whatever class is requested, a UgcPreviewViewModel comes back through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = UgcPreviewViewModel(application, keyId) as T
}
