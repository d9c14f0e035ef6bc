package com.ixvonix.lib

/** Offers a redeemable reward; redeeming hands the reward kind to the listener and closes. */
class RedeemDialog : BaseDialogFragment() {
    var listener: Listener? = null

    interface Listener {
        fun onRedeem(type: String)
    }

    fun redeem(type: String) {
        listener?.onRedeem(type)
        dismissAllowingStateLoss()
    }
}
