package com.ixvonix.lib

/**
 * A store product's details: its id, type ("inapp" or "subs") and price as shown, with the amount
 * in micros and the currency code.
 */
data class ProductDetails(
    val productId: String,
    val productType: String,
    val price: String,
    val priceAmountMicros: Long?,
    val priceCurrencyCode: String
)
