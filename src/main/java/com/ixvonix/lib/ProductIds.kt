package com.ixvonix.lib

/** The remove-ads offer in the unlock dialog: the full-price product and the discounted one. */
object ProductIds {
    @JvmField val REMOVE_ADS = ProductInfo("6.99_remove_ads", "inapp")
    @JvmField val REMOVE_ADS_DISCOUNT = ProductInfo(BillingManager.getRemoveAdsProductId(), "inapp")
}
