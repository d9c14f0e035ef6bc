package com.ixvonix.lib

import com.norsalix.art.activity.ModuleDetailActivity

/** Once the diamond purchase is confirmed, pays the price and unlocks every locked task of the module. */
class DiamondPurchaseListener(private val activity: ModuleDetailActivity, private val price: Int) : PurchaseDialog.PurchaseListener {
    override fun onConfirm() {
        if (activity.diamondViewModel?.spendDiamonds(price) != true) return
        // The unlocks are stored on a background thread; the unlock list's observer refreshes the prices.
        val taskIds = activity.pendingUnlocks.map { it.first }
        Thread { taskIds.forEach { BadgeRepository.unlockTask(it, "diamond") } }.start()
        Analytics.logEvent(BundleUtils.bundleOf("price", price), "Module_DiamondPurchase_onClick")
    }
}
