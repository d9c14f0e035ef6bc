/*
 * Lists the product ids that BillingConfigImpl queries and BillingViewModel checks ownership
 * against. The helpers below answer by membership in these lists. subscribedUserType maps a remote
 * config string onto the enum. launchPurchase picks the product type from SUBS_SKUS and passes the
 * purchase to the activity's BillingViewModel.
 */
package com.ixvonix.lib

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.SubscribedUserType
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * The app's products: subscriptions, in-app products and which of those are consumed on purchase.
 */
class BillingManager {
    companion object {
        @JvmField
        val SUBS_SKUS = listOf(
            "4.99usd_week", "1.99usd_week_discount", "12.99usd_month", "3.99usd_month_discount",
            "5.99usd_month_discount", "9.99usd_month_discount", "89.99usd_year", "39.99usd_year",
            "39.99usd_year_xmas", "8.99usd_year_discount", "9.99usd_year_discount",
            "29.99usd_year_discount", "59.99usd_year_discount"
        )

        /**
         * isUnlimitedProduct tests against this list, and BillingViewModel sets
         * unlimitedHintsState when any of these is owned.
         */
        @JvmField
        val UNLIMITED_HINTS_SKUS = listOf(
            "3.99usd_unlimitedhints", "4.99usd_unlimitedhint", "9.99usd_unlimitedhints", "6.99usd_unlimitedhints_xmas"
        )

        /**
         * BillingConfigImpl returns this list as the consumable ids.
         */
        @JvmField
        val CONSUMABLE_SKUS = listOf(
            "1.99usd_12hints", "5.99usd_50hints", "0.99usd_100diamonds", "1.99usd_300diamonds",
            "3.99usd_800diamonds", "5.99usd_2000coins", "1.99usd_400coins", "3.99usd_1000coins",
            "4.99usd_600diamonds_20hints"
        )

        // The promotion store dialog's products.
        const val SKU_50_COINS = "0.99usd_100diamonds"
        /**
         * Each of these ids also appears in one of the lists above, so membership checks cover
         * them.
         */
        const val SKU_120_COINS = "1.99usd_300diamonds"
        const val SKU_300_COINS = "3.99usd_800diamonds"
        const val DIAMOND_400_COINS = "1.99usd_400coins"
        const val DIAMOND_1000_COINS = "3.99usd_1000coins"
        const val DIAMOND_2000_COINS = "5.99usd_2000coins"
        const val PREMIUM_SKU_LEVEL1 = "29.99usd_year_discount"
        const val UNLOGGED_UNLIMITED_HINTS_ID_LEVEL01 = "3.99usd_unlimitedhints"
        const val UNLOGGED_UNLIMITED_HINTS_ID_LEVEL20 = "4.99usd_600diamonds_20hints"

        @JvmStatic
        fun getSubsProductIds(): List<String> = SUBS_SKUS

        @JvmStatic
        fun isUnlimitedProduct(sku: String?): Boolean = sku in UNLIMITED_HINTS_SKUS

        @JvmStatic
        fun getRemoveAdsProductId(): String = "5.99usd_removeads"

        /** Whether the product is one of the app's paid products (a subscription, unlimited hints or a consumable pack). */
        @JvmStatic
        fun isPurchased(productId: String?): Boolean =
            productId in SUBS_SKUS || productId in UNLIMITED_HINTS_SKUS || productId in CONSUMABLE_SKUS

        /** The returning subscriber's offer, as remote config names it ("NONE" unless set). */
        @JvmStatic
        fun subscribedUserType(context: Context): SubscribedUserType {
            // The second argument, "NONE", is passed as the default.
            val name = FirebaseRemoteConfigManager.getInstance(context).getString("subscribed_user_type", "NONE")
            // The name must match an enum constant exactly; any other value, such as "none", falls
            // back to NONE.
            return SubscribedUserType.values().firstOrNull { it.name == name } ?: SubscribedUserType.NONE
        }

        /** Starts buying the product through the activity's billing view model. */
        @JvmStatic
        fun launchPurchase(activity: FragmentActivity, placement: String, sku: String) {
            Log.d("BillingManager", "Purchase of $sku from $placement")
            // ViewModelProvider gives the same BillingViewModel for the activity's lifetime, so
            // its repository connection is reused. Any id in SUBS_SKUS is bought as "subs", and
            // every other id as "inapp".
            ViewModelProvider(activity)[BillingViewModel::class.java]
                .purchase(activity, sku, if (sku in SUBS_SKUS) "subs" else "inapp")
        }
    }
}
