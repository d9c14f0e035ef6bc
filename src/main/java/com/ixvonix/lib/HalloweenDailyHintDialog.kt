/*
 * onClaimListener is a plain field. It must be set on the instance before the claim button is
 * tapped, and it is null in a fragment the system recreates.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.coloring.book.festival.paint.by.numbers.R

/** The Halloween daily hint a push offers: "claim" hands the hint to [onClaimListener] and closes. */
class HalloweenDailyHintDialog : DialogFragment() {
    fun interface OnClaimListener {
        fun onClaim()
    }

    var onClaimListener: OnClaimListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_halloween_daily_hint, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On a tap, the listener runs first, then the event is logged. Last, the dialog is
        // dismissed in a way that still works if state has already been saved.
        view.findViewById<View>(R.id.btn_daily_hint_claim).setOnClickListener {
            onClaimListener?.onClaim()
            Analytics.logEvent("HalloweenDailyHint_Claim_onClick")
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HalloweenDailyHintDialog()
    }
}
