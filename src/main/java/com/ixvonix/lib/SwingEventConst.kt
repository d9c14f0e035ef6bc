package com.ixvonix.lib

/** The swim event's purchase placement and its three products, each with its newer product id. */
object SwingEventConst {
    const val SLOT_EVENT = "swim_event"
    const val PRODUCT_UNLIMITED_BIG = "9.99usd_unlimitedhints"
    const val PRODUCT_UNLIMITED_BIG_NEW = "4.99usd_unlimitedhint"
    const val PRODUCT_UNLIMITED_SMALL = "89.99usd_year"
    const val PRODUCT_UNLIMITED_SMALL_NEW = "39.99usd_year"
    const val PRODUCT_UNLIMITED_MEDIUM = "12.99usd_month"
    const val PRODUCT_UNLIMITED_MEDIUM_NEW = "9.99usd_month_discount"
}
