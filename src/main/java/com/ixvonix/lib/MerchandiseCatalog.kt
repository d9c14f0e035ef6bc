/*
 * Maps store product ids to the Merchandise they grant, and turns type constants into names and
 * back. The constants are indices into TYPE_NAMES, so their values must match that list's order.
 */
package com.ixvonix.lib

import com.norsalix.art.activity.Merchandise

/** What each store product grants, and the kinds of goods a Merchandise holds. */
object MerchandiseCatalog {
    const val TYPE_HINT = 0
    const val TYPE_DIAMOND = 1
    const val TYPE_COIN = 2
    const val TYPE_UNLIMITED_HINTS = 3
    const val TYPE_SUBSCRIPTION = 4
    const val TYPE_REMOVE_ADS = 5

    /**
     * parcelName(TYPE_COIN) is "COIN" and typeFromParcelName("COIN") is 2. An unknown name gives
     * -1, while parcelName throws for a type outside 0 to 5.
     */
    private val TYPE_NAMES = listOf("HINT", "DIAMOND", "COIN", "UNLIMITED_HINTS", "SUBSCRIPTION", "REMOVE_ADS")

    /**
     * Built when the object is first used. Map plus keeps the right-hand entry on a duplicate key,
     * so an id in both SKU lists counts as a subscription.
     */
    private val PRODUCTS = mapOf(
        "1.99usd_12hints" to Merchandise(12, TYPE_HINT),
        "5.99usd_50hints" to Merchandise(50, TYPE_HINT),
        "0.99usd_100diamonds" to Merchandise(100, TYPE_DIAMOND),
        "1.99usd_300diamonds" to Merchandise(300, TYPE_DIAMOND),
        "3.99usd_800diamonds" to Merchandise(800, TYPE_DIAMOND),
        "1.99usd_400coins" to Merchandise(400, TYPE_COIN),
        "3.99usd_1000coins" to Merchandise(1000, TYPE_COIN),
        "5.99usd_2000coins" to Merchandise(2000, TYPE_COIN),
        BillingManager.getRemoveAdsProductId() to Merchandise(1, TYPE_REMOVE_ADS)
    ) + BillingManager.UNLIMITED_HINTS_SKUS.associateWith { Merchandise(1, TYPE_UNLIMITED_HINTS) } +
        BillingManager.SUBS_SKUS.associateWith { Merchandise(1, TYPE_SUBSCRIPTION) }

    /** The goods a product grants, or null for an unknown product. */
    @JvmStatic
    fun find(productId: String?): Merchandise? = PRODUCTS[productId]

    @JvmStatic
    fun parcelName(type: Int): String = TYPE_NAMES[type]

    @JvmStatic
    fun typeFromParcelName(name: String): Int = TYPE_NAMES.indexOf(name)

    @JvmStatic
    fun displayName(type: Int): String = TYPE_NAMES[type].lowercase()
}
