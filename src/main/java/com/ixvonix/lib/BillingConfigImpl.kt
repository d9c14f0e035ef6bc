package com.ixvonix.lib

/**
 * The products the repository queries (BillingManager's lists). The public key that signs
 * purchases is not in the code, so it is empty and no purchase verifies.
 */
class BillingConfigImpl : BillingRepository.BillingConfig {
    override fun getSubsSkus(): List<String> = BillingManager.SUBS_SKUS

    override fun getInAppSkus(): List<String> = BillingManager.CONSUMABLE_SKUS +
        BillingManager.UNLIMITED_HINTS_SKUS + listOf(BillingManager.getRemoveAdsProductId(), "3.99usd_unlockhalloweenpics")

    override fun getConsumableSkus(): List<String> = BillingManager.CONSUMABLE_SKUS

    override fun getBase64PublicKey(): String = ""
}
