package com.ixvonix.lib

/**
 * The app's products: subscriptions, in-app products and which of those are consumed on purchase.
 * The public key that signs purchases is not in the code, so it is empty and no purchase verifies.
 */
class BillingConfigImpl : BillingRepository.BillingConfig {
    override fun getSubsSkus(): List<String> = listOf(
        "4.99usd_week", "1.99usd_week_discount", "12.99usd_month", "3.99usd_month_discount",
        "5.99usd_month_discount", "9.99usd_month_discount", "89.99usd_year", "39.99usd_year",
        "39.99usd_year_xmas", "8.99usd_year_discount", "9.99usd_year_discount",
        "29.99usd_year_discount", "59.99usd_year_discount"
    )

    override fun getInAppSkus(): List<String> = getConsumableSkus() + listOf(
        "3.99usd_unlimitedhints", "4.99usd_unlimitedhint", "9.99usd_unlimitedhints",
        "6.99usd_unlimitedhints_xmas", "5.99usd_removeads", "3.99usd_unlockhalloweenpics"
    )

    override fun getConsumableSkus(): List<String> = listOf(
        "1.99usd_12hints", "5.99usd_50hints", "0.99usd_100diamonds", "1.99usd_300diamonds",
        "3.99usd_800diamonds", "5.99usd_2000coins"
    )

    override fun getBase64PublicKey(): String = ""
}
