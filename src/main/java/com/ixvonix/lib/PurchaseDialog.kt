/*
 * Asks the user to confirm a diamond price taken from the "price" argument that newInstance
 * stores. onCreate runs initDialog, and onViewCreated formats the price into the text view and
 * gives the buy and close views click listeners built around this dialog.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.coloring.book.festival.paint.by.numbers.R

/** Asks before diamonds are spent: shows the price; buy tells the listener, close just dismisses. */
class PurchaseDialog : BaseDialogFragment() {

    interface PurchaseListener {
        fun onConfirm()
    }

    @JvmField
    var listener: PurchaseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_purchase, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the dialog was created without newInstance. A bundle without
        // a "price" key reads as 0, so the text then shows 0.
        view.findViewById<TextView>(R.id.tv_price).text =
            getString(R.string.diamond_original_price, requireArguments().getInt("price").toString())
        view.findViewById<View>(R.id.tv_buy).setOnClickListener(ClickRouter(this, 19))
        view.findViewById<View>(R.id.iv_close).setOnClickListener(SwitchClickListener(this, 16))
    }

    companion object {
        @JvmStatic
        fun newInstance(price: Int): PurchaseDialog = PurchaseDialog().apply { arguments = bundleOf("price" to price) }
    }
}
