/*
 * Sells one store product described entirely by its arguments. onViewCreated reads the product id
 * and the in-app flag, and takes the activity-scoped BillingViewModel. It keeps the price text in
 * step with the model's details map, and on buy starts the purchase and then closes.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R

/**
 * Offers one product of the store (an in-app item or a subscription) at its store price; buying
 * goes through the billing view model, which reports the result to the screen that opened this.
 */
open class PurchaseFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_purchase, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing id falls back to an empty string rather than null, so both the map lookup and
        // the purchase call get a String.
        val productId = args.getString(ARG_PRODUCT_ID) ?: ""
        // An unset in_app flag reads as false, so the product is then bought as a subscription.
        // For example, newInstance(source, id, true, null) gives "inapp".
        val productType = if (args.getBoolean(ARG_IN_APP)) "inapp" else "subs"
        // Scoped to the activity rather than this fragment, so the price map and the purchase flow
        // outlive the dialog and are shared with other users of the same activity.
        val billingViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        val priceView = view.findViewById<AppCompatTextView>(R.id.tv_price)
        // Each posted map rewrites the text. When the product is absent from the map, the text is
        // set to null, which clears it.
        billingViewModel.productDetails.observe(viewLifecycleOwner) { priceView.text = it[productId]?.price }
        view.findViewById<View>(R.id.tv_buy).setOnClickListener {
            billingViewModel.purchase(requireActivity(), productId, productType)
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        const val ARG_SOURCE = "source"
        const val ARG_PRODUCT_ID = "product_id"
        const val ARG_IN_APP = "in_app"
        const val ARG_FROM = "from"

        @JvmStatic
        fun newInstance(source: String, productId: String, inApp: Boolean, from: String?): PurchaseFragment =
            PurchaseFragment().apply {
                arguments = bundleOf(ARG_SOURCE to source, ARG_PRODUCT_ID to productId, ARG_IN_APP to inApp, ARG_FROM to from)
            }
    }
}
