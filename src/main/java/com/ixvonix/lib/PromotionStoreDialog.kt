/*
 * Presents a non-cancelable store that sells diamond packs, coin packs and two subscriptions
 * through an activity-scoped BillingViewModel, and grants free diamonds through a rewarded hint
 * ad. onCreate builds the view models and preloads the hint ad, and onViewCreated wires each
 * button to startPurchase or to the ad path and attaches three observers. billingObserver fills in
 * prices, purchaseObserver clears isPurchasing and dismisses on success, and subscriptionObserver
 * requests the unlimited-hints end date. The ad path switches between spinner and video icon
 * through showAdLoading and showAdVideo, and onDestroy detaches the observers and stops the ad
 * timer that matches the ad source.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingClient
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.DmfCantellBookTextView

import java.util.Calendar
import java.util.Date

class PromotionStoreDialog : BaseDialogFragment() {

    companion object Factory {

        /**
         * Returns the AppConfig.iabDiamond flag; the context argument is not read.
         */
        fun isIabDiamondEnabled(context: Context): Boolean {
            return AppConfig.iabDiamond
        }

        /**
         * Back press and outside taps cannot cancel the dialog, so it closes only through its own
         * dismiss calls. The from value is logged in onCreate and is read back as an empty string
         * when missing.
         */
        fun newInstance(from: String): PromotionStoreDialog {
            return PromotionStoreDialog().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString("extra_from", from)
                }
            }
        }
    }

    /**
     * Cleared in onAdDiamondClick before each ad attempt, and exposed as a plain Java field for
     * code outside this class.
     */
    @JvmField var isAdRewarded = false

    private lateinit var ivAdDiamondVideo: AppCompatImageView

    /**
     * Not private because showAdLoading and showAdVideo toggle it, and onAdDiamondClick passes it
     * to the click handler as the clicked view.
     */
    lateinit var pbAdLoading: ProgressBar
    private var price100: AppCompatTextView? = null
    private var price300: AppCompatTextView? = null
    private var price800: AppCompatTextView? = null
    @JvmField var unlimitedHintsLayout: ConstraintLayout? = null
    private var unlimitedHintsPrice: AppCompatTextView? = null
    private var unlimitedHintsOriginPrice: AppCompatTextView? = null
    @JvmField var hints20Layout: ConstraintLayout? = null
    private var hints20DateView: AppCompatTextView? = null
    private lateinit var tvAddingDiamondView: AppCompatTextView

    private var coins400Layout: ConstraintLayout? = null
    private var coins400Price: AppCompatTextView? = null
    private var coins1000Layout: ConstraintLayout? = null
    private var coins1000Price: AppCompatTextView? = null
    private var coins2000Layout: ConstraintLayout? = null
    private var coins2000Price: AppCompatTextView? = null

    lateinit var viewModel: DiamondViewModel
    private lateinit var mBillingViewModel: BillingViewModel
    /**
     * Set to true in onViewCreated just before the billing observers are attached, and never reset
     * in this class.
     */
    @JvmField var isBillingReady = false
    /** True from the start of a purchase until the store answers. */
    @JvmField var isPurchasing = false
    private val handler = Handler()

    /**
     * onDestroy cancels this only when AdConfig.isMaxSource("hint") is false; adHintTimer covers
     * the other case.
     */
    @JvmField var timer: PromotionStoreTimer? = null

    @JvmField val eventPrefix = "DiamondStore"

    /**
     * Polls for a ready hint ad every 700 ms over 7 s, which gives about ten checks; the first
     * check that finds an ad shows it and stops the timer. If the dialog is no longer resumed, any
     * tick just restores the video icon and cancels. onFinish makes one last check and, if there
     * is still no ad, toasts a failure and logs an error event; both of its paths end by restoring
     * the icon.
     */
    @JvmField val adHintTimer = object : CountDownTimer(7000L, 700L) {
        override fun onTick(millisUntilFinished: Long) {
            if (!isResumed) {
                showAdVideo()
                cancel()
                return
            }
            if (AdManager.isAdReady("hint")) {
                AdManager.showAd("hint")
                AdEvents.logEvent("ad_hint")
                Analytics.logEvent("RewardVideo_Hint_show")
                showAdVideo()
                cancel()
            }
        }

        override fun onFinish() {
            // Without a host activity the icon is not restored and no toast is shown.
            val activity = activity ?: return
            if (!isResumed) {
                showAdVideo()
                cancel()
                return
            }
            if (AdManager.isAdReady("hint")) {
                AdManager.showAd("hint")
                AdEvents.logEvent("ad_hint")
                Analytics.logEvent("RewardVideo_Hint_show")
            } else {
                ToastHelper.makeText(activity, R.string.toast_message_reward_fail, 0).show()
                Analytics.logEvent(
                    Bundle().apply { putString("type", "Ad is not ready") },
                    "ErrorMessage_onCreate"
                )
            }
            showAdVideo()
            cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return

        setStyle(1, R.style.TransparentTheme)
        initDialog()

        // Both view models here are scoped to this fragment, so they are rebuilt each time the
        // dialog is created; the billing view model is taken from the activity later instead.
        val factory = DiamondViewModelFactory(activity.application, 0)
        viewModel = ViewModelProvider(this, factory).get(DiamondViewModel::class.java)

        val hintViewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(activity.application, 1)).get(HintRewardViewModel::class.java)

        val from = arguments?.getString("extra_from") ?: ""
        Analytics.logEvent(Bundle().apply { putString("from", from) }, "${eventPrefix}_onCreate")

        // Starts loading the hint ad as soon as the dialog exists, so it may be ready by the time
        // the user taps the free-diamonds item. The loader chosen here matches the timer that
        // onDestroy cancels.
        getActivity()?.let {
            if (AdConfig.isMaxSource("hint")) {
                AdManager.loadAd(it, "hint", true)
            } else {
                AdConfig.preloadAds(it, "hint", PaintingTaskActivity.hintAdLocations, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_promotion_store, container)

        dialog?.window?.let {
            WindowHelper.applyWindowStyle(0, it, 1)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observers were registered with the activity as lifecycle owner, so they would
        // outlive this dialog unless they are removed here.
        mBillingViewModel.billingState.removeObserver(billingObserver)
        mBillingViewModel.purchaseLiveData.removeObserver(purchaseObserver)
        mBillingViewModel.billingState.removeObserver(subscriptionObserver)

        if (AdConfig.isMaxSource("hint")) {
            adHintTimer.cancel()
        } else {
            timer?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return

        view.findViewById<AppCompatImageView>(R.id.iv_close).also {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<LottieAnimationView>(R.id.lv_on_sale).also { lv ->
            val blackFridayBeginCalendar = Calendar.getInstance().apply {
                set(2021, 11, 1, 0, 0, 0)
            }
            val blackFridayEndCalendar = Calendar.getInstance().apply {
                set(2022, 0, 6, 0, 0, 0)
            }
            // Exactly at the begin instant the animation stays hidden too, because the begin date
            // is not before the current date.
            val currentDate = Date()
            val blackFridayEnd = blackFridayEndCalendar.time
            val blackFridayBegin = blackFridayBeginCalendar.time

            // Shown only while the sale period is running
            lv.visibility = if (
                blackFridayEnd != null && !currentDate.before(blackFridayEnd) ||
                blackFridayBegin != null && !blackFridayBegin.before(currentDate)
            ) View.GONE else View.VISIBLE
        }
        // The ad item always shows 10 diamonds. The three paid counts come from
        // MerchandiseCatalog, and a missing catalog entry passes null into the format string.
        view.findViewById<AppCompatTextView>(R.id.tv_ad_diamonds_count)?.also { tvCount ->
            tvCount.text = getString(R.string.promotion_store_dialog_diamonds_count, 10)
        }
        view.findViewById<AppCompatTextView>(R.id.tv_100_diamonds_count)?.also { tvCount ->
            tvCount.text =
                getString(R.string.promotion_store_dialog_diamonds_count, MerchandiseCatalog.find("0.99usd_100diamonds")?.count)
        }
        view.findViewById<AppCompatTextView>(R.id.tv_300_diamonds_count)?.also { tvCount ->
            tvCount.text = getString(R.string.promotion_store_dialog_diamonds_count, MerchandiseCatalog.find("1.99usd_300diamonds")?.count)
        }
        view.findViewById<AppCompatTextView>(R.id.tv_800_diamonds_count)?.also { tvCount ->
            tvCount.text = getString(R.string.promotion_store_dialog_diamonds_count, MerchandiseCatalog.find("3.99usd_800diamonds")?.count)
        }

        view.findViewById<ConstraintLayout>(R.id.cl_ad_diamond_container).also {
            it.setOnClickListener {
                onAdDiamondClick()
            }
        }
        ivAdDiamondVideo = view.findViewById(R.id.iv_ad_diamonds_video)
        pbAdLoading = view.findViewById(R.id.pb_progress_bar)

        // Each diamond price label is itself the click target and starts an in-app purchase of the
        // SKU named in its handler.
        price100 = view.findViewById<AppCompatTextView>(R.id.tv_100_diamonds_price).also {
            it?.setOnClickListener {
                startPurchase(ProductInfo(BillingManager.SKU_50_COINS, "inapp"))
            }
        }
        price300 = view.findViewById<AppCompatTextView>(R.id.tv_300_diamonds_price).also {
            it?.setOnClickListener {
                startPurchase(ProductInfo(BillingManager.SKU_120_COINS, "inapp"))
            }
        }
        price800 = view.findViewById<AppCompatTextView>(R.id.tv_800_diamonds_price).also {
            it?.setOnClickListener {
                startPurchase(ProductInfo(BillingManager.SKU_300_COINS, "inapp"))
            }
        }
        view.findViewById<DmfCantellBookTextView>(R.id.tv_premium_title)?.let {
            it.text = getString(
                R.string.string_space_string,
                getString(com.coloring.book.festival.paint.by.numbers.R.string.app_name),
                getString(R.string.promotion_store_premium)
            )
        }
        // Premium and unlimited hints are bought as "subs", so startPurchase first checks them
        // against an existing subscription or active unlimited hints.
        view.findViewById<ConstraintLayout>(R.id.cl_premium)?.setOnClickListener {
            startPurchase(ProductInfo(BillingManager.PREMIUM_SKU_LEVEL1, "subs"))
        }
        unlimitedHintsLayout = view.findViewById(R.id.cl_unlimited_hints)
        view.findViewById<ConstraintLayout>(R.id.cl_unlimited_hints_price)?.setOnClickListener {
            startPurchase(ProductInfo(BillingManager.UNLOGGED_UNLIMITED_HINTS_ID_LEVEL01, "subs"))
        }
        unlimitedHintsPrice = view.findViewById(R.id.tv_unlimited_hints_price)
        // Draws the original price struck through, next to the current unlimited-hints price.
        unlimitedHintsOriginPrice = view.findViewById<AppCompatTextView>(R.id.tv_unlimited_hints_origin_price)?.also {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        hints20Layout = view.findViewById(R.id.cl_600_diamonds_20_hints)
        getActivity()?.let {
            if (AppConfig.enableIabItem) {
                it.applicationContext.getSharedPreferences("misc_prefs", 0)
                    .getBoolean("prefAlreadyBuy600Diamonds20Hints", false)
            }
        }
        // The 600 diamonds + 20 hints offer is always hidden
        hints20Layout?.visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.cl_600_diamonds_20_hints_price)?.setOnClickListener {
            startPurchase(ProductInfo(BillingManager.UNLOGGED_UNLIMITED_HINTS_ID_LEVEL20, "inapp"))
        }
        // The date is filled in only while the offer layout is visible. The remote value is split
        // on "-", taking the second part as the month and the third as the day, so a value shaped
        // a-b-c gives month b and day c. With fewer than three parts the index fails, and the
        // catch sets the month to "11" while the day keeps "02".
        hints20DateView = view.findViewById<AppCompatTextView>(R.id.tv_600_diamonds_20_hints_date).also {
            if (hints20Layout?.visibility == View.VISIBLE) {
                val configManager = FirebaseRemoteConfigManager.getInstance(context)
                val default = configManager.defaultValues["halloween_activity_end_time"] as String
                val configValue = configManager.getString("halloween_activity_end_time", default)
                var day = "02"
                var month: String
                try {
                    val strings = configValue.split("-")
                    month = strings[1]
                    day = strings[2]
                } catch (ex: Exception) {
                    month = "11"
                }
                it?.text = getString(R.string.sign_in_dialog_date, month, day)
            }
        }
        view.findViewById<AppCompatTextView>(R.id.tv_600_diamonds_20_hints_price)
        view.findViewById<AppCompatTextView>(R.id.tv_600_diamonds_20_hints_origin_price)?.also {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Label that showAddingDiamonds uses to flash the number of diamonds gained.
        tvAddingDiamondView = view.findViewById(R.id.tv_consume_diamond_count)

        coins400Layout = view.findViewById(R.id.cl_400_coins)
        coins400Price = view.findViewById(R.id.tv_400_coins_price)
        coins1000Layout = view.findViewById(R.id.cl_1000_coins)
        coins1000Price = view.findViewById(R.id.tv_1000_coins_price)
        coins2000Layout = view.findViewById(R.id.cl_2000_coins)
        coins2000Price = view.findViewById(R.id.tv_2000_coins_price)

        // Unlike the diamond packs, the coin packs are clicked on their whole layout, and their
        // price labels only display text.
        coins400Layout?.setOnClickListener {
            startPurchase(ProductInfo(BillingManager.DIAMOND_400_COINS, "inapp"))
        }
        coins1000Layout?.setOnClickListener {
            startPurchase(ProductInfo(BillingManager.DIAMOND_1000_COINS, "inapp"))
        }
        coins2000Layout?.setOnClickListener {
            startPurchase(ProductInfo(BillingManager.DIAMOND_2000_COINS, "inapp"))
        }

        // Records that this promotion has been shown: below API 26 through PrefsUtils, otherwise
        // directly in "misc_prefs".
        if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putBoolean("prefUnlimitedHintsPromotionDialogShown", true)
        } else {
            val prefs = activity.applicationContext.getSharedPreferences("misc_prefs", 0)
            prefs.edit().putBoolean("prefUnlimitedHintsPromotionDialogShown", true).apply()
        }

        // The BillingViewModel comes from the activity's ViewModelProvider, so it is shared with
        // the activity. Two observers listen to billingState and one to purchaseLiveData.
        // startPurchase and the observers depend on this view model, so they must not run before
        // this block.
        getActivity()?.let {
            isBillingReady = true
            mBillingViewModel = ViewModelProvider(it).get(BillingViewModel::class.java)
            mBillingViewModel.billingState.observe(it, billingObserver)
            mBillingViewModel.purchaseLiveData.observe(it, purchaseObserver)
            mBillingViewModel.billingState.observe(it, subscriptionObserver)
        }
        FeatureInstaller.syncData(activity, "type_shared_preference")
    }

    /**
     * Resets the reward flag; ActionClickListener2 case 24 shows the spinner and plays the hint
     * video from either ad source, and its DiamondPurchaseCallback2 grants the diamonds.
     */
    private fun onAdDiamondClick() {
        isAdRewarded = false
        ActionClickListener2(this, 24).onClick(pbAdLoading)
    }

    /**
     * Swaps the free-diamond icon for the spinner while an ad loads; showAdVideo reverses the
     * swap.
     */
    fun showAdLoading() {
        pbAdLoading.visibility = View.VISIBLE
        ivAdDiamondVideo.visibility = View.GONE
    }

    fun showAdVideo() {
        pbAdLoading.visibility = View.GONE
        ivAdDiamondVideo.visibility = View.VISIBLE
    }

    /**
     * Shows the count through R.string.add_n and hides it 1000 ms later. Each call posts its own
     * hide, so two calls 600 ms apart leave the label hidden 400 ms after the second call.
     */
    fun showAddingDiamonds(count: Int) {
        tvAddingDiamondView.text = getString(R.string.add_n, count)
        tvAddingDiamondView.visibility = View.VISIBLE
        handler.postDelayed({
            tvAddingDiamondView.visibility = View.GONE
        }, 1000L)
    }

    /**
     * Runs on every purchase result: any code clears isPurchasing, but only
     * BillingClient.BillingResponseCode.OK closes the dialog, so a cancelled or failed purchase
     * leaves the store open.
     */
    private val purchaseObserver = Observer<Int> {
        isPurchasing = false
        if (it == BillingClient.BillingResponseCode.OK) {
            dismissAllowingStateLoss()
        }
    }

    // Fills in the product prices once billing has loaded them
    private val billingObserver = Observer<Int> {
        // The emitted value is ignored, and prices are read from productDetails instead. A null or
        // empty map leaves the labels as they are, while a SKU missing from a non-empty map sets
        // its label to null text.
        val priceMap = mBillingViewModel.productDetails.value ?: HashMap()
        if (priceMap.isNotEmpty()) {
            price100?.text = priceMap[BillingManager.SKU_50_COINS]?.price
            price300?.text = priceMap[BillingManager.SKU_120_COINS]?.price
            price800?.text = priceMap[BillingManager.SKU_300_COINS]?.price
            coins400Price?.text = priceMap[BillingManager.DIAMOND_400_COINS]?.price
            coins1000Price?.text = priceMap[BillingManager.DIAMOND_1000_COINS]?.price
            coins2000Price?.text = priceMap[BillingManager.DIAMOND_2000_COINS]?.price
        }
    }

    /**
     * Nothing happens without a host activity or with an empty sku or skuType. A subscription SKU
     * is refused with a toast and a dismiss when the user already subscribes, and an
     * unlimited-hints SKU is refused the same way when unlimited hints are active. Otherwise
     * isPurchasing stays true until purchaseObserver receives a result.
     */
    fun startPurchase(productInfo: ProductInfo) {
        val activity = activity ?: return
        if (!TextUtils.isEmpty(productInfo.sku) && !TextUtils.isEmpty(productInfo.skuType)) {
            // The non-null assertions rest on the TextUtils.isEmpty checks above, which also
            // reject null.
            val sku = productInfo.sku!!
            val skuType = productInfo.skuType!!
            if (BillingManager.getSubsProductIds().contains(sku)) {
                if (mBillingViewModel.isSubscribed()) {
                    ToastHelper.makeText(activity, R.string.toast_message_already_subscribe, 0).show()
                    dismissAllowingStateLoss()
                    return
                }
            } else if (BillingManager.isUnlimitedProduct(sku)) {
                if (mBillingViewModel.isUnlimitedHints()) {
                    ToastHelper.makeText(activity, R.string.toast_message_already_unlimited_hints, 0).show()
                    dismissAllowingStateLoss()
                    return
                }
            }
            isPurchasing = true
            mBillingViewModel.purchase(activity, sku, skuType)
        }
    }

    /**
     * When billingState emits 0 and an activity is attached, asks the view model for the
     * unlimited-hints end date; other values are ignored.
     */
    private val subscriptionObserver = Observer<Int> {
        if (it == 0) {
            activity?.let { activity ->
                mBillingViewModel.queryUnlimitedHintsEndDate(activity)
            }
        }
    }
}
