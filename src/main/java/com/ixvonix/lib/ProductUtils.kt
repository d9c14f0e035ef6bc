package com.ixvonix.lib

/** The store products the event screens make current: the active product names (joined with "-") and whether one is a subscription. */
object ProductUtils {
    var activeProduct = ""
        private set
    var activeHasSubscription = false
        private set

    @JvmOverloads
    fun setActiveProduct(product: String, hasSubscription: Boolean = false) {
        activeProduct = product
        activeHasSubscription = hasSubscription
    }
}
