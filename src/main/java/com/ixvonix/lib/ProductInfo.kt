package com.ixvonix.lib

import android.os.Parcelable

/**
 * A product to buy: its id, its type ("inapp" or "subs") and the Merchandise the purchase grants
 * (typed by its Parcelable side while Merchandise.kt is pending).
 */
data class ProductInfo(val sku: String?, val skuType: String?, val merchandise: Parcelable? = null)
