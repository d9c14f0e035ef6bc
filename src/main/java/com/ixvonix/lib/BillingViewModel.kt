package com.ixvonix.lib

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * The store as the screens see it: connects the billing repository, keeps the product prices and
 * what the user owns (subscription, unlimited hints, Halloween pictures, no ads), and starts
 * purchases. Only verified purchases change these states.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /** Product id to its store details, filled as product queries answer. */
    @JvmField val productDetails = MutableLiveData<HashMap<String, ProductDetails>>()

    /** The response code of the last product query (0 once prices are in). */
    @JvmField val billingState = MutableLiveData<Int>()

    /** The response code of a completed purchase (0 once a verified purchase is processed). */
    @JvmField val purchaseLiveData = MutableLiveData<Int>()

    /** Each product's state as the store reports it: prices, then ownership. */
    @JvmField val productState = MutableLiveData<ProductState>()

    /** Each processed purchase, with its product id and token. */
    @JvmField val purchases = MutableLiveData<ProductState>()

    /** How each processed purchase ended, for screens that report it. */
    @JvmField val purchaseEvents = MutableLiveData<PurchaseEvent>()

    @JvmField val subscriptionState = MutableLiveData(false)
    @JvmField val unlimitedHintsState = MutableLiveData(false)
    @JvmField val specialUnlockState = MutableLiveData(false)
    @JvmField val removeAdFlag = MutableLiveData(false)

    private val repository = BillingRepository(application, BillingConfigImpl(), PurchaseListenerImpl(this))

    init {
        repository.playStoreBillingClient = com.android.billingclient.api.a(application, repository)
        repository.connectToPlayBillingService()
    }

    fun isSubscribed(): Boolean = subscriptionState.value == true

    fun isUnlimitedHints(): Boolean = unlimitedHintsState.value == true

    fun isUnlocked(): Boolean = specialUnlockState.value == true

    /** Starts the purchase flow of one product ("inapp" or "subs"). */
    fun purchase(activity: Activity, productId: String, productType: String) {
        val result = repository.playStoreBillingClient.launchBillingFlow(activity, productId, productType)
        if (result.a != 0) {
            purchaseLiveData.postValue(result.a)
        }
    }

    /** Asks the store again what the user owns, so unlimitedHintsState follows the end of an unlimited-hints period. */
    fun queryUnlimitedHintsEndDate(activity: Activity) = repository.queryPurchasesAsync()

    /** Asks the store again what the user owns once a purchase of [skuId] has come in. */
    fun consumeOnServer(activity: Activity, skuId: String, token: String) = repository.queryPurchasesAsync()

    /** Called with the products of verified purchases. */
    fun onProductsOwned(productIds: List<String>) {
        if (productIds.any { it in BillingManager.getSubsProductIds() }) subscriptionState.postValue(true)
        if (productIds.any { BillingManager.isUnlimitedProduct(it) }) unlimitedHintsState.postValue(true)
        if ("3.99usd_unlockhalloweenpics" in productIds) specialUnlockState.postValue(true)
        if (BillingManager.getRemoveAdsProductId() in productIds) removeAdFlag.postValue(true)
        productIds.forEach { postState(productState, ProductState(it, unlocked = true)) }
        if (productIds.isNotEmpty()) purchaseLiveData.postValue(0)
    }

    /** Sets [state] on the main thread, one value after another, so that observers see every product. */
    fun postState(target: MutableLiveData<ProductState>, state: ProductState) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { target.value = state }
    }
}
