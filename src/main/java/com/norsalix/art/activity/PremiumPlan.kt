package com.norsalix.art.activity

/**
 * A subscription the Halloween promotion page buys, with its product: the plain (N) or the
 * returning subscriber's discounted yearly and monthly offers.
 */
enum class PremiumPlan(@JvmField val sku: String) {
    WEEKLY("4.99usd_week"),
    MONTHLY("9.99usd_month_discount"),
    MONTHLY_XMAS("5.99usd_month_discount"),
    YEARLY("29.99usd_year_discount"),
    YEARLY_N("59.99usd_year_discount"),
    YEARLY_XMAS_N("9.99usd_year_discount"),
    YEARLY_3999("39.99usd_year_xmas"),
    YEARLY_3999_N("39.99usd_year")
}
