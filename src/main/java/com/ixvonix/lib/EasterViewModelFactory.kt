/*
 * Builds an `EasterTaskViewModel` for one list key, ignoring the requested class. Java callers can
 * omit `from` (null) and `isDefault` (false), which gives the event-list behaviour.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds an [EasterTaskViewModel] for one task list key. */
class EasterViewModelFactory @JvmOverloads constructor(
    val application: Application,
    val key: String,
    val from: String? = null,
    val isDefault: Boolean = false
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns the model whatever class is asked for, so this factory serves only
     * `EasterTaskViewModel` requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EasterTaskViewModel(application, key, from, isDefault) as T
}
