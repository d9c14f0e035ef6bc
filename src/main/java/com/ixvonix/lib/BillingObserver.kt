package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity

/**
 * The module screen's subscription state. Subscribers pay half the diamond price, so the price
 * bars of the module types that sell with diamonds (6, 9, 10) are redrawn.
 */
class BillingObserver(private val activity: ModuleDetailActivity, private val moduleType: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.isSubscribed = value
        if (moduleType == 6 || moduleType == 9 || moduleType == 10) activity.updateDiamondPrices()
    }
}
