package com.ixvonix.lib

/**
 * What the store last said about one product: its details once prices are in, the purchase token
 * once bought, whether it is owned, or an error.
 */
class ProductState(
    val skuId: String?,
    val skuDetails: ProductDetails? = null,
    val token: String? = null,
    private val unlocked: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
) {
    fun isProductUnlocked() = unlocked
}
