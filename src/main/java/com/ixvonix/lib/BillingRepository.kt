/*
 * Connects to the Play billing service, fetches product details and owned purchases, checks each
 * purchase's signature against the configured RSA key, and then consumes or acknowledges it,
 * passing results to a PurchaseListener. connectToPlayBillingService starts the bind with this
 * object as its listener, and sends its early-exit and failure results straight to
 * onBillingSetupFinished. A setup code of 0 starts both product-detail queries and
 * queryPurchasesAsync. Purchases arrive through onPurchasesUpdated or queryPurchasesAsync, and
 * both paths end in processPurchases on an IO coroutine, which sorts verified purchases into
 * consumables and non-consumables. Every step reads playStoreBillingClient, so it must be assigned
 * before any of them is called.
 */
package com.ixvonix.lib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as both the purchase-update callback and the setup callback for the same client. The
 * constructor takes the Impl types but stores them as the nested interfaces.
 */
class BillingRepository(
    context: Context,
    config: BillingConfigImpl,
    listener: PurchaseListenerImpl
) : PurchaseUpdateListener, BillingListener {

    private val context: Context = context
    private val config: BillingConfig = config
    /**
     * A public Java field, so code outside this class can reach the listener without a getter.
     */
    @JvmField val listener: PurchaseListener = listener

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException. That applies to connecting, querying, consuming and
     * acknowledging alike.
     */
    lateinit var playStoreBillingClient: com.android.billingclient.api.a

    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.c, newBatch: List<Purchase>?) {

        Log.d("BillingRepository", "onPurchasesUpdated billingResult responseCode ${billingResult.a}")
        Log.d("BillingRepository", "onPurchasesUpdated purchases  $newBatch")

        // The branches below switch on this raw integer, and the existing comments name what each
        // value stands for.
        val responseCode = billingResult.a

        when (responseCode) {

            // SERVICE_DISCONNECTED
            -1 -> {
                // Rebinds at once and processes no purchases for this update.
                connectToPlayBillingService()
            }

            // OK
            0 -> {

                // Turning the batch into a set removes repeats. A null batch with code 0 does
                // nothing. The set is handled on an IO coroutine, so signature checks and the
                // consume and acknowledge calls run off the thread that delivered this callback.
                newBatch?.toSet()?.let {
                    // Each update gets its own unparented Job, so a failing batch does not cancel
                    // another batch's coroutine.
                    CoroutineScope(Job() + Dispatchers.IO).launch {
                        processPurchases(it)
                    }
                }
            }

            // ITEM_ALREADY_OWNED
            7 -> {
                Log.d("BillingRepository", billingResult.b)
                // Reads owned purchases back from the store, so the already-owned item goes
                // through the normal verify and acknowledge path instead of reaching
                // onPurchaseNotCompleted.
                queryPurchasesAsync()
            }

            else -> {
                // Handle all other error codes.
                Log.i("BillingRepository", billingResult.b)
                // Any code not handled above, such as 1 or 6, is passed unchanged to the listener.
                listener.onPurchaseNotCompleted(responseCode)
            }
        }
    }

    /**
     * This method only logs. Reconnection happens in the -1 branches of onPurchasesUpdated and
     * checkSubscriptionSupported.
     */
    @Suppress("RedundantOverride")
    override fun onBillingServiceDisconnected() {
        //  onBillingServiceDisconnected() 回调不能保证会在客户端断开连接时触发。不应依赖此方法来调用 connectToPlayBillingService() 之类的重新连接方法。
        Log.d("BillingRepository", "onBillingServiceDisconnected")
    }

    /**
     * Called from connectToPlayBillingService's non-binding exits and also registered with the
     * service connection. Only a code of 0 starts any query.
     */
    override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.c) {


        // The bundle is filled with the code under c and the message under m only for non-zero
        // codes. For 0 it stays empty.
        val reportMap = Bundle()
        if (billingResult.a != 0) {
            reportMap.apply {
                putInt("c", billingResult.a)
                putString("m", billingResult.b)
            }
        }

        when (billingResult.a) {
            // OK
            0 -> {
                Log.d("BillingRepository", "onBillingSetupFinished successfully")

                // Both product queries run one after the other. querySkuDetailsAsync throws
                // IllegalArgumentException on an empty list, so config must return a non-empty
                // list for both types, or the rest of this block, including queryPurchasesAsync,
                // is skipped.
                querySkuDetailsAsync(
                    "inapp",
                    config.getInAppSkus()
                )

                querySkuDetailsAsync(
                    "subs",
                    config.getSubsSkus()
                )

                // Loads purchases the account already holds, so they pass through the same verify,
                // consume and acknowledge path as new ones.
                queryPurchasesAsync()
            }

            // BILLING_UNAVAILABLE
            3 -> {
                //Some apps may choose to make decisions based on this knowledge.
                Log.d("BillingRepository", billingResult.b)
            }

            else -> {
                Log.d("BillingRepository", billingResult.b)
            }
        }
    }

    /**
     * Returns false without throwing when any of the three strings is empty. A key that is not
     * valid X.509 throws IOException from generatePublicKey, and that exception is not caught
     * here.
     */
    private fun verifyPurchase(signedData: String, base64PublicKey: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
            || TextUtils.isEmpty(signature)
        ) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.")
            return false
        }
        val key = generatePublicKey(base64PublicKey)
        return verify(key, signedData, signature)
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException
     */
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            // Malformed Base64 throws IllegalArgumentException, which is not caught here. The
            // decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key, or
            // InvalidKeySpecException is raised below.
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // "RSA" is guaranteed to be available.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Log.w("IABUtil/Security", msg)
            // Rethrown as IOException. A bad signature, in contrast, comes back from verify as
            // false.
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey  public key associated with the developer account
     * @param signedData signed data from server
     * @param signature  server signature
     * @return true if the data and signature match
     */
    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes: ByteArray
        try {
            // A signature that is not valid Base64 counts as a failed check, not as an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w("IABUtil/Security", "Base64 decoding failed.")
            return false
        }
        try {
            // SHA1withRSA is computed over the UTF-8 bytes of signedData exactly as passed.
            // Changing that string in any way before this call makes a correct signature fail.
            val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
            signatureAlgorithm.initVerify(publicKey)
            signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            // "RSA" is guaranteed to be available.
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // Key and signature-format problems fall through to the final return false. Only a
            // missing algorithm escapes as an exception.
            Log.w("IABUtil/Security", "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.w("IABUtil/Security", "Signature exception.")
        }
        return false
    }


    /**
     * Steps the client through connection by hand. When billingClient.E0() is already true the
     * method does nothing. Otherwise a c value of 1 or 3 reports a result without binding, and any
     * other value starts a new bind.
     */
    fun connectToPlayBillingService() {
        Log.d("BillingRepository", "connectToPlayBillingService")
        if (!playStoreBillingClient.E0()) {
            val billingClient = playStoreBillingClient
            if (billingClient.E0()) {
                zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.")
                onBillingSetupFinished(com.android.billingclient.api.f.i)
            } else if (billingClient.c == 1) {
                zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.")
                onBillingSetupFinished(com.android.billingclient.api.f.d)
            } else if (billingClient.c == 3) {
                zzb.zzj(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                onBillingSetupFinished(com.android.billingclient.api.f.j)
            } else {
                // Connecting
                billingClient.c = 1
                // The receiver is registered for both broadcast actions before the bind is
                // attempted.
                val broadcastManager = billingClient.f
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                broadcastManager.receiver.register(broadcastManager.context, filter)
                zzb.zzi("BillingClient", "Starting in-app billing setup.")
                // The new connection object is given this repository. A successful bind returns
                // below without calling onBillingSetupFinished from here.
                billingClient.i = BillingServiceConnection(billingClient, this)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // The intent is restricted to the Play Store package. Only the first resolved
                // match is used, and it must belong to that package and have a non-null class
                // name.
                val list: List<ResolveInfo>? = billingClient.g.packageManager.queryIntentServices(intent, 0)
                if (list != null && !list.isEmpty()) {
                    val serviceInfo: ServiceInfo? = list[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        if ("com.android.vending" == packageName && name != null) {
                            val componentName = ComponentName(packageName, name)
                            val serviceIntent = Intent(intent)
                            serviceIntent.component = componentName
                            serviceIntent.putExtra("playBillingLibraryVersion", billingClient.d)
                            // On success the method returns, leaving c at 1. A refused bind falls
                            // through to the reset below.
                            if (billingClient.g.bindService(serviceIntent, billingClient.i, 1)) {
                                zzb.zzi("BillingClient", "Service was bonded successfully.")
                                return
                            }
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.")
                        } else {
                            zzb.zzj("BillingClient", "The device doesn't have valid Play Store.")
                        }
                    }
                }
                // Back to disconnected
                billingClient.c = 0
                // Every path that did not bind ends here: no resolved service, a null serviceInfo,
                // a non-Play package or a refused bind. After the reset to 0, a later call takes
                // the bind branch again.
                zzb.zzi("BillingClient", "Billing service unavailable on device.")
                onBillingSetupFinished(com.android.billingclient.api.f.c)
            }
        }
    }

    /**
     * Handles one de-duplicated batch. Pending purchases are only logged, so they are neither
     * verified nor reported, and nothing is sent to the listener for them.
     */
    private fun processPurchases(newBatch: Set<Purchase>) {
        Log.d("BillingRepository", "processPurchases called")

        // Sized to the batch, since at most every purchase can pass.
        val validPurchases: HashSet<Purchase> = HashSet(newBatch.size)
        Log.d("BillingRepository", "processPurchases newBatch content $newBatch")

        val consumableIterator = newBatch.iterator()
        while (consumableIterator.hasNext()) {
            val purchase = consumableIterator.next()
            // A raw purchase state of 4 means pending, anything else counts as purchased.
            if (purchase.c.optInt("purchaseState", 1) == 4) {
                Log.d("BillingRepository", "Received a pending purchase of SKU: ${purchase.b()}")
            } else {
                // A purchase that fails verification is dropped without a trace beyond the log. It
                // reaches no listener callback and is neither consumed nor acknowledged.
                val verificationResultS = verifyPurchase(
                    purchase.a,
                    config.getBase64PublicKey(),
                    purchase.b
                )
                if (verificationResultS) {
                    validPurchases.add(purchase)
                }
            }
        }

        val consumables = ArrayList<Purchase>()
        val nonConsumables = ArrayList<Purchase>()

        // A purchase is consumable only when config.getConsumableSkus() contains every entry of
        // purchase.b(). Example: with consumables [gas], entries [gas] make it consumable, and
        // [gas, premium] make it non-consumable. An empty entry list counts as consumable, because
        // containsAll of nothing is true.
        validPurchases.forEach { purchase ->
            if (config.getConsumableSkus().containsAll(purchase.b())) {
                consumables.add(purchase)
            } else {
                nonConsumables.add(purchase)
            }
        }

        Log.d("BillingRepository", "processPurchases consumables content $consumables")
        Log.d("BillingRepository", "processPurchases non-consumables content $nonConsumables")

        // Handle consumable purchases.
        handleConsumablePurchasesAsync(consumables)

        // Handle non-consumable purchases.
        listener.onPurchasesProcessed(nonConsumables)
        // The listener is told about non-consumables before acknowledgement starts, and even when
        // the list is empty. It therefore hears of them whatever the acknowledgement results turn
        // out to be.
        acknowledgeNonConsumablePurchasesAsync(nonConsumables)
    }

    /**
     * Starts one consume request per purchase and returns without waiting. Each outcome goes to
     * that purchase's ConsumeResultHandler.
     */
    private fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {
        Log.d("BillingRepository", "handleConsumablePurchasesAsync called")
        consumables.forEach { purchase ->
            Log.d("BillingRepository", "handleConsumablePurchasesAsync foreach it is $purchase")
            // A missing token throws out of forEach, so later consumables in the same batch are
            // not attempted.
            val purchaseToken = purchase.a() ?: throw IllegalArgumentException("Purchase token must be set")
            val params = ConsumeRequest()
            params.purchaseToken = purchaseToken
            val billingClient = playStoreBillingClient
            val responseHandler = ConsumeResultHandler(5, this, purchase)
            // When the client is not ready, the handler is called at once with a fixed result and
            // the loop moves on to the next purchase.
            if (!billingClient.E0()) {
                responseHandler.onConsumeResponse(com.android.billingclient.api.f.j, params.purchaseToken)
                return@forEach
            }
            // When this call returns null, the handler is given billingClient.I0() with the same
            // token. Otherwise its outcome is left to the callable or the timeout runnable.
            if (billingClient.K0(
                    ConsumeCallable(billingClient, params, responseHandler, 1),
                    30000L,
                    ConsumeTimeoutRunnable(params, responseHandler),
                    billingClient.G0()
                ) == null
            ) {
                responseHandler.onConsumeResponse(billingClient.I0(), params.purchaseToken)
            }
        }
    }

    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>) {
        // Only purchases whose purchase.c has acknowledged explicitly set to false are sent. A
        // missing field defaults to true and takes the already-acknowledged branch.
        nonConsumables.forEach { purchase ->
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // As in the consume loop, a missing token throws and stops the remaining
                // acknowledgements.
                val purchaseToken = purchase.a() ?: throw IllegalArgumentException("Purchase token must be set")
                val params = AcknowledgeRequest()
                params.purchaseToken = purchaseToken
                val billingClient = playStoreBillingClient
                val responseHandler = AcknowledgeResultHandler(2, this, purchase)
                if (!billingClient.E0()) {
                    responseHandler.onAcknowledgePurchaseResponse(com.android.billingclient.api.f.j)
                    return@forEach
                }
                if (TextUtils.isEmpty(params.purchaseToken)) {
                    zzb.zzj("BillingClient", "Please provide a valid purchase token.")
                    responseHandler.onAcknowledgePurchaseResponse(com.android.billingclient.api.f.g)
                    return@forEach
                }
                // When billingClient.m is false, each such purchase gets the same result and no
                // request is made.
                if (!billingClient.m) {
                    responseHandler.onAcknowledgePurchaseResponse(com.android.billingclient.api.f.b)
                    return@forEach
                }
                if (billingClient.K0(
                        AcknowledgeCallable(billingClient, params, responseHandler),
                        30000L,
                        AcknowledgeTimeoutRunnable(responseHandler),
                        billingClient.G0()
                    ) == null
                ) {
                    // The same null-return fallback as the consume path, but without a token
                    // argument.
                    responseHandler.onAcknowledgePurchaseResponse(billingClient.I0())
                }
            } else {
                // Already-acknowledged purchases skip the service and go straight to the listener,
                // first as acknowledged and then through onSkusOwned.
                Log.d("BillingRepository", "Already acknowledge: $purchase.")
                listener.onPurchaseAcknowledged(purchase)
                listener.onSkusOwned(purchase.b())
            }
        }
    }

    /**
     * Queries the product details for the given product ids of one product type.
     * The result is delivered to the listener.
     *
     * @param productType e.g. "subs" or "inapp"
     * @param skuList e.g. "gas", "premium"
     */
    fun querySkuDetailsAsync(productType: String, skuList: List<String>) {

        // Each id becomes one product entry. Passing first_party as productType throws on the
        // first id, before any request is made.
        val productList = skuList.map {
            val productBuilder = com.android.billingclient.api.e.b.a()
            productBuilder.a = it
            productBuilder.b = productType
            if ("first_party" == productType) {
                throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
            }
            if (productBuilder.a == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            if (productBuilder.b == null) {
                throw IllegalArgumentException("Product type must be provided.")
            }
            com.android.billingclient.api.e.b(productBuilder)
        }

        val paramsBuilder = com.android.billingclient.api.e.a()
        // An empty skuList throws here, after mapping, and the listener gets no callback.
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        // play_pass_subs entries are left out of the type check, so they may be mixed with one
        // other type.
        val productTypes = HashSet<String>()
        for (product in productList) {
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.a = zzu.zzj(productList)

        Log.d("BillingRepository", "querySkuDetailsAsync for $productType")

        val billingClient = playStoreBillingClient
        val params = com.android.billingclient.api.e(paramsBuilder)
        // The handler carries productType, which matches the productType parameter of the
        // listener's detail callbacks.
        val responseHandler = ProductDetailsResultHandler(3, this, productType)
        // Three cases reach the handler right away with an empty list: the client is not ready,
        // billingClient.q is false, or the scheduling call returns null.
        if (!billingClient.E0()) {
            responseHandler.onProductDetailsResponse(com.android.billingclient.api.f.j, ArrayList())
        } else if (!billingClient.q) {
            zzb.zzj("BillingClient", "Querying product details is not supported.")
            responseHandler.onProductDetailsResponse(com.android.billingclient.api.f.o, ArrayList())
        } else if (billingClient.K0(
                ProductDetailsCallable(billingClient, params, responseHandler),
                30000L,
                ProductDetailsTimeoutRunnable(responseHandler),
                billingClient.G0()
            ) == null
        ) {
            responseHandler.onProductDetailsResponse(billingClient.I0(), ArrayList())
        }
    }

    fun queryPurchasesAsync() {
        // Runs both purchase queries on an IO coroutine and merges their results into one set
        // before calling processPurchases once.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            Log.d("BillingRepository", "queryPurchasesAsync called")

            // Both collectors add into this one set, and it is read only after the latch opens.
            val purchases = HashSet<Purchase>()
            // The count is 2, one per query. When subscriptions are unsupported, the else branch
            // below counts down once itself so that await can still return.
            val countDownLatch = CountDownLatch(2)

            // Process the result.
            val inAppQuery = PurchasesQuery.Builder()
            inAppQuery.productType = "inapp"
            playStoreBillingClient.F0(
                PurchasesQuery(inAppQuery),
                PurchasesResultCollector(2, purchases, countDownLatch)
            )

            // Evaluated once, after the in-app query has started. A result of -1 also starts a
            // reconnect and skips subscriptions for this run.
            fun checkSubscriptionSupported(): Boolean {
                // Check subscriptions support.
                val billingClient = playStoreBillingClient
                val subscriptionSupportResponse = if (!billingClient.E0()) {
                    com.android.billingclient.api.f.j
                } else if (billingClient.j) {
                    com.android.billingclient.api.f.i
                } else {
                    com.android.billingclient.api.f.l
                }
                // Only a code of 0 lets the subscription query run. Any other code is logged and
                // treated as unsupported.
                var succeeded = false
                when (subscriptionSupportResponse.a) {
                    -1 -> connectToPlayBillingService()
                    0 -> succeeded = true
                    else -> Log.i(
                        "BillingRepository",
                        "isSubscriptionSupported() error: ${subscriptionSupportResponse.b}"
                    )
                }
                return succeeded
            }

            if (checkSubscriptionSupported()) {
                val subsQuery = PurchasesQuery.Builder()
                subsQuery.productType = "subs"
                playStoreBillingClient.F0(
                    PurchasesQuery(subsQuery),
                    PurchasesResultCollector(4, purchases, countDownLatch)
                )
            } else {
                countDownLatch.countDown()
            }

            try {
                withContext(Dispatchers.IO) {
                    // Blocks an IO thread until both counts have arrived.
                    countDownLatch.await()
                }
                // Runs even when both queries found nothing, so the listener still gets
                // onPurchasesProcessed with an empty list.
                processPurchases(purchases)
            } catch (e: InterruptedException) {
                // Interrupted while waiting for the query results; nothing is processed.
            }
        }
    }

    /**
     * getConsumableSkus is read for every verified purchase, and getBase64PublicKey for every
     * purchase that is not pending. The two SKU lists are read once per successful setup and must
     * not be empty.
     */
    interface BillingConfig {
        fun getSubsSkus(): List<String>

        fun getInAppSkus(): List<String>

        fun getConsumableSkus(): List<String>

        fun getBase64PublicKey(): String
    }

    /**
     * onPurchasesProcessed, onPurchaseAcknowledged for already-acknowledged purchases, and
     * onSkusOwned are called from processPurchases on an IO coroutine thread.
     * onPurchaseNotCompleted is called on the thread that delivered the update.
     */
    interface PurchaseListener {
        fun onSkusOwned(skus: ArrayList<String>)

        fun onSkuDetailsReceived(productType: String, productDetailsList: ArrayList<*>)

        fun onPurchaseFailed(billingResult: com.android.billingclient.api.c, purchase: Purchase)

        fun onPurchaseAcknowledged(purchase: Purchase)

        fun onSkuDetailsFailed(
            productType: String,
            billingResult: com.android.billingclient.api.c,
            productDetailsList: ArrayList<*>
        )

        fun onPurchaseConsumed(purchase: Purchase)

        fun onPurchasesProcessed(purchases: List<Purchase>)

        /** A purchase ended unpaid (cancelled, failed) with this response code. */
        fun onPurchaseNotCompleted(responseCode: Int)
    }

    companion object {
        @Volatile
        private var instance: BillingRepository? = null
    }

}
