/*
 * Turns BillingRepository callbacks into BillingViewModel updates. Owned ids and processed
 * purchases go to onProductsOwned. Detail lists are merged into a running map, which is posted as
 * a copy together with one ProductState per item. Failed detail queries and unfinished flows post
 * their codes.
 */
package com.ixvonix.lib

import android.util.Log
import com.android.billingclient.api.Purchase

/**
 * Hands the repository's results to the billing view model: owned products set its states,
 * product details fill its price map.
 */
class PurchaseListenerImpl(private val viewModel: BillingViewModel) : BillingRepository.PurchaseListener {
    /**
     * Accumulates across calls, so an in-app list followed by a subs list yields one map holding
     * both. A repeated productId keeps only the newest details.
     */
    private val products = HashMap<String, ProductDetails>()

    override fun onSkusOwned(skus: ArrayList<String>) {
        viewModel.onProductsOwned(skus)
    }

    override fun onSkuDetailsReceived(productType: String, productDetailsList: ArrayList<*>) {
        synchronized(products) {
            productDetailsList.filterIsInstance<ProductDetails>().forEach { products[it.productId] = it }
            // A copy is posted so observers never see the map change while later lists are merged
            // into it.
            viewModel.productDetails.postValue(HashMap(products))
            productDetailsList.filterIsInstance<ProductDetails>().forEach { viewModel.postState(viewModel.productState, ProductState(it.productId, it)) }
        }
        // Posted after the lock is released, even for an empty list. The failure path below posts
        // billingResult.a in this place instead.
        viewModel.billingState.postValue(0)
    }

    override fun onPurchaseFailed(billingResult: com.android.billingclient.api.c, purchase: Purchase) {
        Log.i("BillingViewModel", "Purchase failed (${billingResult.a}): $purchase")
    }

    override fun onPurchaseAcknowledged(purchase: Purchase) {
        Log.d("BillingViewModel", "Purchase acknowledged: $purchase")
    }

    override fun onSkuDetailsFailed(
        productType: String,
        billingResult: com.android.billingclient.api.c,
        productDetailsList: ArrayList<*>
    ) {
        Log.i("BillingViewModel", "Product details of $productType failed: ${billingResult.b}")
        viewModel.billingState.postValue(billingResult.a)
    }

    override fun onPurchaseConsumed(purchase: Purchase) {
        Log.d("BillingViewModel", "Purchase consumed: $purchase")
    }

    override fun onPurchaseNotCompleted(responseCode: Int) = viewModel.purchaseLiveData.postValue(responseCode)

    override fun onPurchasesProcessed(purchases: List<Purchase>) {
        viewModel.onProductsOwned(purchases.flatMap { it.b() })
        // An empty list still reaches onProductsOwned, but no success event is posted.
        if (purchases.isNotEmpty()) viewModel.purchaseEvents.postValue(PurchaseEvent.PurchaseSuccessful)
        purchases.forEach { purchase -> purchase.b().forEach { viewModel.postState(viewModel.purchases, ProductState(it, token = purchase.a())) } }
    }
}
