package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the account bar's AccountViewModel; [mode] is the caller's screen number (0: My works). */
class AccountViewModelFactory(private val application: Application, private val mode: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountViewModel(application) as T
}
