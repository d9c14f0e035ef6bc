/*
 * Confirms a redeem for the number given in the "count" argument. onCreate runs initDialog, and
 * onViewCreated formats the message. Confirm calls the listener and then dismisses; cancel only
 * dismisses.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R

/** Asks before a reward is redeemed for "count" event items; confirming tells the listener. */
class RedeemConfirmDialog : BaseDialogFragment() {

    interface OnConfirmListener {
        fun onConfirm()
    }

    @JvmField
    var listener: OnConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_redeem_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle or no "count" key, the message shows 0. For example, a bundle
        // holding count=5 formats the string with 5.
        val count = arguments?.getInt("count") ?: 0
        view.findViewById<AppCompatTextView>(R.id.tv_message).text = getString(R.string.redeem_confirm_message, count)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The listener runs before the dismissal. With no listener set, confirming just closes
            // the dialog.
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
    }
}
