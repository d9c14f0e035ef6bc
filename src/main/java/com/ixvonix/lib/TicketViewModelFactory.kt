package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the ticket model [PurchaseViewModel]; [kind] 0 is the only kind there is. */
class TicketViewModelFactory @JvmOverloads constructor(private val application: Application, private val kind: Int = 0) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PurchaseViewModel(application) as T
}
