package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The user's ad tickets (one unlocks a picture instead of an ad), kept in the preferences. */
class PurchaseViewModel(application: Application) : AndroidViewModel(application) {
    val ticketCount = MutableLiveData(PrefsUtils.getInt(application, KEY_TICKETS))

    /** A ticket grant is running. */
    private var processing = false

    private fun count() = PrefsUtils.getInt(getApplication(), KEY_TICKETS)

    private fun save(count: Int) {
        PrefsUtils.putInt(getApplication(), count, KEY_TICKETS)
        ticketCount.postValue(count)
    }

    fun hasTicket() = count() > 0

    /** Whether the user's ads are removed (a purchase, or an active pass). */
    var adRemoved = false

    /** Uses one ticket; false when there is none. */
    fun consumeTicket(): Boolean {
        if (!hasTicket()) return false
        save(count() - 1)
        return true
    }

    fun addTickets(count: Int) = save(count() + count)

    fun setProcessingState(processing: Boolean) {
        this.processing = processing
    }

    companion object {
        private const val KEY_TICKETS = "ad_ticket_count"
    }
}
