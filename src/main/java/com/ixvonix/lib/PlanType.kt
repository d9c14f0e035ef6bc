package com.ixvonix.lib

/**
 * A subscription plan offered on the store and promotion screens, with the product it buys. The
 * order is the one the promotion page's click log reads.
 */
enum class PlanType(@JvmField val sku: String, @JvmField val skuType: String = "subs") {
    YEARLY("89.99usd_year"),
    MONTHLY("12.99usd_month"),
    WEEKLY("4.99usd_week"),
    YEARLY_DISCOUNT("59.99usd_year_discount"),
    YEARLY_DISCOUNT_3999("39.99usd_year"),
    MONTHLY_DISCOUNT("9.99usd_month_discount"),
    YEARLY_XMAS_DISCOUNT("9.99usd_year_discount"),
    YEARLY_XMAS_DISCOUNT_3999("39.99usd_year_xmas"),
    YEARLY_DISCOUNT_TEST("8.99usd_year_discount"),
    MONTHLY_XMAS_DISCOUNT("5.99usd_month_discount"),
    MONTHLY_DISCOUNT_TEST("3.99usd_month_discount")
}
