/*
 * Builds the yearly-plan purchase screen: newInstance packs the caller's source, the yearly plan's
 * product id and a false in-app flag (a subscription) into the fragment's arguments.
 */
package com.ixvonix.lib

import androidx.core.os.bundleOf

/** Promotes the yearly subscription: the purchase screen for PlanType.YEARLY. */
class YearPromoterFragment : PurchaseFragment() {
    companion object {
        const val SOURCE_PRINCESS_EVENT = "princess_event"

        @JvmStatic
        fun newInstance(source: String): YearPromoterFragment = YearPromoterFragment().apply {
            arguments = bundleOf(ARG_SOURCE to source, ARG_PRODUCT_ID to PlanType.YEARLY.sku, ARG_IN_APP to false)
        }
    }
}
