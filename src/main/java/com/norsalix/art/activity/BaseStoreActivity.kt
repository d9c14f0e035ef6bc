package com.norsalix.art.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.HintRewardViewModel
import com.ixvonix.lib.MerchandiseCatalog
import com.ixvonix.lib.PlanType
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.ProductInfo
import com.ixvonix.lib.ToastHelper
import java.text.NumberFormat
import java.util.Currency

/**
 * The store and promotion pages: lays out the page (initViews), hands store prices to the page's
 * PriceListener, buys plans and products through the billing view model, shows the answer, and
 * grants hints from the hint cards (bought, or watched as a rewarded ad).
 */
abstract class BaseStoreActivity : BaseAdActivity() {

    interface PriceListener {
        fun onPricesLoaded(map: HashMap<String, ProductDetails>)
    }

    lateinit var hintRewardViewModel: HintRewardViewModel

    /** The plan chosen on the Halloween promotion page, bought by launchFloatingPurchase. */
    var selectedPremiumPlan: PremiumPlan? = null

    /** True from the start of a purchase until the store answers. */
    @JvmField
    var isPurchasing = false

    private var lastClickTime = 0L

    /** The product being bought; hints it holds are granted when its purchase is confirmed. */
    private var pendingHintProduct: String? = null

    abstract fun initViews()

    abstract fun getPageName(): String

    open fun getPriceListener(): PriceListener? = null

    open fun getFromSource(): String? = intent?.getStringExtra("from")

    open fun showLoading() {}

    open fun hideLoading() {}

    /** Shows the hints just granted. */
    open fun updateHintCount(hintCount: Int) {}

    /** Told the answer code of each purchase (0 when paid). */
    open fun onStoreEvent(id: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hintRewardViewModel = ViewModelProvider(this)[HintRewardViewModel::class.java]
        initViews()
        Analytics.logEvent(BundleUtils.bundleOf("from", getFromSource()), getPageName() + "_show")
        mBillingViewModel.productDetails.observe(this) { getPriceListener()?.onPricesLoaded(it) }
        mBillingViewModel.purchaseLiveData.observe(this) { code ->
            isPurchasing = false
            hideLoading()
            onStoreEvent(code)
            if (code == 0) {
                val merchandise = MerchandiseCatalog.find(pendingHintProduct)
                if (merchandise?.type == MerchandiseCatalog.TYPE_HINT) grantHints(merchandise.count)
            } else {
                ToastHelper.makeText(this, R.string.store_purchase_not_completed, Toast.LENGTH_SHORT).show()
            }
            pendingHintProduct = null
        }
    }

    fun purchase(plan: PlanType) = purchase(plan.sku, plan.skuType)

    fun purchase(productInfo: ProductInfo) = purchase(productInfo.sku!!, productInfo.skuType ?: "inapp")

    /** Buys the plan chosen on the Halloween promotion page. */
    fun launchFloatingPurchase() {
        selectedPremiumPlan?.let { purchase(it.sku, "subs") }
    }

    private fun purchase(productId: String, productType: String) {
        Analytics.logEvent(BundleUtils.bundleOf("sku", productId, "from", getFromSource()), getPageName() + "_purchase")
        pendingHintProduct = productId
        isPurchasing = true
        showLoading()
        mBillingViewModel.purchase(this, productId, productType)
    }

    /** A hint card: buys its product, or without one watches a rewarded ad for a hint. */
    fun bindHintPlan(view: View?, productId: String?, productType: String?) {
        view?.setOnClickListener {
            if (productId != null) purchase(productId, productType ?: "inapp") else showHintAd()
        }
    }

    private fun showHintAd() {
        val callback = object : AdManager.AdCallback2() {
            // The painting screen that opened the store shows the reward ("make_reward") when the store closes.
            override fun onRewarded(rewardType: Int, message: String?) = grantHints(1).also { setResult(RESULT_OK, Intent().putExtra("make_reward", true)) }
        }
        if (!AdConfig.showAd(this, "hint", PaintingTaskActivity.hintAdLocations, callback)) {
            AdConfig.loadAd(this, "hint", PaintingTaskActivity.hintAdLocations, true)
            ToastHelper.makeText(this, R.string.store_ad_not_ready, Toast.LENGTH_SHORT).show()
        }
    }

    private fun grantHints(count: Int) {
        hintRewardViewModel.addHints(count)
        updateHintCount(count)
    }

    /** True for a second tap within half a second of the last one. */
    fun shouldIgnoreClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val ignore = now - lastClickTime < 500
        lastClickTime = now
        return ignore
    }

    fun closePromotion() {
        Analytics.logEvent(BundleUtils.bundleOf("from", getFromSource()), getPageName() + "_close")
    }

    fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            ToastHelper.makeText(this, R.string.toast_message_no_browser, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /** Opens the Halloween store page in place of the promotion pages. */
        @JvmField
        var showPromotionStore = false

        /** The store test layout (a scrolling picture list and per-week prices). */
        @JvmField
        var isTestMode = false

        /** A price in the currency's own format, e.g. "$9.99". */
        @JvmStatic
        fun formatPrice(currencyCode: String, price: Float): String {
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(currencyCode)
            return format.format(price)
        }

        /** The yearly plan's struck-through price: twice the price it is offered at. */
        @JvmStatic
        fun formatOriginalPrice(details: ProductDetails): String =
            formatPrice(details.priceCurrencyCode, (details.priceAmountMicros ?: 0L) / 1000000f * 2)
    }
}
