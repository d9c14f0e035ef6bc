package com.ixvonix.lib

/** Whether ads may be shown now; closed while a premium user's or ticket holder's grant runs. */
class AdGateState {
    @Volatile var isReady = true

    companion object {
        val instance = AdGateState()
    }
}

/** Runs after the premium/ticket check in BaseAdActivity.onStart: the grant is done and the gate opens again. */
fun grantTicketAfterPurchase(subscribed: Boolean, hasTicket: Boolean) {
    AdGateState.instance.isReady = true
}
