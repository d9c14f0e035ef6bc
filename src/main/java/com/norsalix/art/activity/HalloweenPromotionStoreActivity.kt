/*
 * Shows a store screen that offers weekly, monthly and yearly subscriptions, one-off hint packs
 * and ad removal, with a Halloween variant of the yearly card. initViews inflates one of two
 * layouts depending on BaseStoreActivity.isTestMode, finds each plan card's normal and selected
 * views, and selects a default yearly plan. priceUpdateListener later fills the price labels from
 * a map of product ids to ProductDetails. updatePlanSelection swaps the cards between their normal
 * and selected states and records currentPlanType, which the subscribe button buys.
 * isHalloweenInterval is read once at construction and decides which yearly card and which
 * description price are shown.
 */
package com.norsalix.art.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.coloring.book.festival.paint.by.numbers.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.StringUtils
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.DeviceUtils
import com.norsalix.art.model.PaintingTaskBrief
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.DispatchRunnable2
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.FontConstants.FontLoader
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.PlanType
import com.ixvonix.lib.TabClickListener2
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.AutoScrollAdapter
import com.ixvonix.lib.Constants
import com.ixvonix.lib.LibraryLoader
import com.ixvonix.lib.Resource
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.PurchaseHelper
import com.norsalix.art.model.HalloweenActivityInterval
import com.norsalix.art.view.AutoScrollRecyclerView
import com.norsalix.art.view.HalloweenPromotionStoreHintsPlanView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.Timer

class HalloweenPromotionStoreActivity : BaseStoreActivity() {
    companion object {
        const val DEFAULT_PLAN_FLAG = 0
    }

    /**
     * The page name reported to the base class is the fixed "HintStore", whether or not the
     * Halloween promotion is active.
     */
    override fun getPageName(): String = "HintStore"

    override fun getFromSource(): String? = null

    /**
     * Public and lateinit, so it can be read from outside, but only after initViews has assigned
     * it.
     */
    lateinit var tvTopTitle: androidx.appcompat.widget.AppCompatTextView
    private var tvTopTitleShadow: androidx.appcompat.widget.AppCompatTextView? = null
    private var tvDate: androidx.appcompat.widget.AppCompatTextView? = null
    private var planWeekLayout: View? = null
    private var planYearLayout: View? = null
    private lateinit var monthlyPlan: View

    private var halloweenYearPlan: View? = null

    /**
     * Each plan card holds two overlaid children, a normal and a selected state.
     * updatePlanSelection makes one of each pair visible and the other invisible.
     */
    private var weekPlanNormal: View? = null
    private var weekPlanSelected: View? = null
    private var weekPriceNormal: androidx.appcompat.widget.AppCompatTextView? = null
    private var weekPriceSelected: androidx.appcompat.widget.AppCompatTextView? = null

    private var yearPlanNormal: View? = null
    private var yearPlanSelected: View? = null
    private var yearPriceNormal: androidx.appcompat.widget.AppCompatTextView? = null
    private var yearPriceSelected: androidx.appcompat.widget.AppCompatTextView? = null
    /**
     * The struck-through "original" yearly price. Both the regular and the Halloween yearly cards
     * receive the same text from the "89.99usd_year" entry.
     */
    private var yearOriginalPriceNormal: androidx.appcompat.widget.AppCompatTextView? = null
    private var yearOriginalPriceSelected: androidx.appcompat.widget.AppCompatTextView? = null

    private var halloweenYearPlanNormal: View? = null
    private var halloweenYearPlanSelected: View? = null
    private var halloweenYearPriceNormal: androidx.appcompat.widget.AppCompatTextView? = null
    private var halloweenYearPriceSelected: androidx.appcompat.widget.AppCompatTextView? = null
    private var halloweenYearOriginalPriceNormal: androidx.appcompat.widget.AppCompatTextView? = null

    private var halloweenYearOriginalPriceSelected: androidx.appcompat.widget.AppCompatTextView? =
        null

    private lateinit var monthlyPlanNormal: View
    private lateinit var monthlyPlanSelected: View
    private lateinit var tvMonthlyPlanPriceNormal: androidx.appcompat.widget.AppCompatTextView
    private lateinit var tvMonthlyPlanPriceSelected: androidx.appcompat.widget.AppCompatTextView
    private var monthlyOriginalPriceNormal: androidx.appcompat.widget.AppCompatTextView? = null
    private var monthlyOriginalPriceSelected: androidx.appcompat.widget.AppCompatTextView? = null

    // Subscribe content
    private var subscribeButtonText: androidx.appcompat.widget.AppCompatTextView? = null
    private var weekPlanContent: View? = null
    private var monthPlanContent: View? = null
    private var yearPlanContent: View? = null
    private var subscribeDescription: androidx.appcompat.widget.AppCompatTextView? = null
    private var renewalDescription: androidx.appcompat.widget.AppCompatTextView? = null

    /**
     * Hint-pack cards. Their price labels are the cards' own tv_action children, filled in by
     * priceUpdateListener.
     */
    private var hintPlan12: HalloweenPromotionStoreHintsPlanView? = null
    private lateinit var mHintsPlan50: HalloweenPromotionStoreHintsPlanView
    private lateinit var mHintsPlanUnlimited: HalloweenPromotionStoreHintsPlanView

    private var hint12ActionText: androidx.appcompat.widget.AppCompatTextView? = null
    private lateinit var mHintsPlan50Price: androidx.appcompat.widget.AppCompatTextView
    private lateinit var mHintsPlanUnlimitedPrice: androidx.appcompat.widget.AppCompatTextView
    private var unlimitedOriginalPrice: androidx.appcompat.widget.AppCompatTextView? = null
    private var saleIcon: androidx.appcompat.widget.AppCompatImageView? = null

    private var hintPlanAd: HalloweenPromotionStoreHintsPlanView? = null
    private var hintPlanRemoveAd: HalloweenPromotionStoreHintsPlanView? = null
    private var removeAdActionText: androidx.appcompat.widget.AppCompatTextView? = null

    /**
     * Full-screen loading overlay. Because it is lateinit, showLoading and hideLoading must not
     * run before initViews has assigned it.
     */
    private lateinit var loadView: View

    private lateinit var hintImage: ImageView
    private lateinit var hintAnimation: RelativeLayout
    private lateinit var tvHintCount: androidx.appcompat.widget.AppCompatTextView

    /**
     * One helper per activity instance. showLoading attaches and starts it, and hideLoading stops
     * it.
     */
    var purchaseHelper: PurchaseHelper = PurchaseHelper()

    /**
     * Stays null until updatePlanSelection first runs. While it is null, taps on the subscribe
     * button do nothing.
     */
    private var currentPlanType: PlanType? = null

    /**
     * Evaluated once, when the activity object is constructed. Every card visibility and
     * description choice below reads this snapshot rather than rechecking the interval.
     */
    var isHalloweenInterval = HalloweenActivityInterval.isInHalloweenIAPInterval()
    override fun hideLoading() {
        loadView.visibility = View.GONE
        // Stopping the helper together with hiding the overlay keeps its running period matched to
        // the overlay's visibility.
        purchaseHelper.stop()
    }

    override fun showLoading() {
        loadView.visibility = View.VISIBLE
        // attach(this) runs before start(this), so the helper is bound to this activity before it
        // begins.
        purchaseHelper.attach(this)
        purchaseHelper.start(this)
    }

    /**
     * Hands out the single priceUpdateListener instance. Every price update therefore lands in the
     * same object and writes into this activity's views.
     */
    override fun getPriceListener(): PriceListener {
        return priceUpdateListener
    }

    private val priceUpdateListener = object : PriceListener {
        override fun onPricesLoaded(map: HashMap<String, ProductDetails>) {
            // Entries arrive in HashMap order, which is unspecified. Each branch writes its own
            // views, except subscribeDescription, where the isHalloweenInterval and test-mode
            // guards let at most one branch write it, so the order does not change the result. The
            // tvMonthlyPlanPrice and mHintsPlan price fields are lateinit, so prices must not be
            // delivered before initViews.
            for ((key, value) in map.entries) {
                when (key) {
                    "39.99usd_year_xmas" -> {
                        halloweenYearPriceNormal?.text = value.price
                        halloweenYearPriceSelected?.text = value.price
                        // Inside the Halloween interval the description quotes this product's
                        // price. Outside it, the "59.99usd_year_discount" branch sets the
                        // description instead.
                        if (isHalloweenInterval)
                            subscribeDescription?.text =
                                getString(
                                    R.string.christmas_promotion_store_btn_subscribe_description,
                                    value.price
                                )
                    }
                    "4.99usd_week" -> {
                        weekPriceNormal?.text = value.price
                        weekPriceSelected?.text = value.price
                    }
                    "9.99usd_month_discount" -> {
                        if (BaseStoreActivity.isTestMode) {
                            // Integer division by 1,000,000 drops the fractional units before the
                            // split into four weeks. For example, 9,990,000 micros gives 9, then 9
                            // / 4f = 2.25. A null amount becomes 0 and yields 0.0.
                            var monthlyPrice = (value.priceAmountMicros ?: 0L) / 1000000L / 4f // 4 weeks
                            // Values above 0.1 are truncated, not rounded, to two decimals: 2.2567
                            // becomes 225 / 100f = 2.25. Values of 0.1 or less are left unchanged.
                            if (monthlyPrice > 0.1) monthlyPrice =
                                (monthlyPrice * 100).toInt() / 100f
                            // Concatenates the currency code, the Float's default string form and
                            // the weekly suffix with no separators, for example "USD" + "2.25" +
                            // the R.string.weekly text.
                            val msg: String = String.format(
                                "%s%s%s",
                                value.priceCurrencyCode,
                                monthlyPrice,
                                getString(R.string.weekly)
                            )
                            tvMonthlyPlanPriceNormal.text = msg
                            tvMonthlyPlanPriceSelected.text = msg
                        } else {
                            tvMonthlyPlanPriceNormal.text = value.price
                            tvMonthlyPlanPriceSelected.text = value.price
                        }
                    }
                    "12.99usd_month" -> {
                        // Appends the monthly suffix to the store-formatted price. The result goes
                        // into the struck-through labels on the monthly card.
                        val msg: String = String.format(
                            "%s%s",
                            value.price,
                            getString(R.string.monthly)
                        )
                        monthlyOriginalPriceNormal?.text = msg
                        monthlyOriginalPriceSelected?.text = msg
                    }
                    "59.99usd_year_discount" -> {
                        if (BaseStoreActivity.isTestMode) {
                            // Same per-week derivation as the monthly branch, but over 52 weeks.
                            // For example, 59,990,000 micros gives 59, and 59 / 52f ≈ 1.1346,
                            // which is truncated to 1.13.
                            var yearlyPrice = (value.priceAmountMicros ?: 0L) / 1000000L / 52f // 52 weeks
                            if (yearlyPrice > 0.1) yearlyPrice =
                                (yearlyPrice * 100).toInt() / 100f
                            val msg: String = String.format(
                                "%s%s%s",
                                value.priceCurrencyCode,
                                yearlyPrice,
                                getString(R.string.weekly)
                            )
                            yearPriceNormal?.text = msg
                            yearPriceSelected?.text = msg
                        } else {
                            yearPriceNormal?.text = value.price
                            yearPriceSelected?.text = value.price
                            // In test mode this branch never touches the description, so outside
                            // the interval it keeps the literal price set in initViews.
                            if (!isHalloweenInterval)
                                subscribeDescription?.text = getString(
                                    R.string.christmas_promotion_store_btn_subscribe_description,
                                    value.price
                                )
                        }
                    }

                    "89.99usd_year" -> {
                        // A single label string feeds the original-price fields of both yearly
                        // cards, so the struck-through price is the same whichever card is
                        // visible.
                        val msg: String = String.format(
                            "%s%s",
                            value.price,
                            getString(R.string.yearly)
                        )
                        yearOriginalPriceNormal?.text = msg
                        yearOriginalPriceSelected?.text = msg
                        halloweenYearOriginalPriceNormal?.text = msg
                        halloweenYearOriginalPriceSelected?.text = msg

                    }

                    "6.99_remove_ads" -> {
                        // Only the test layout gets the remove-ads price here. Otherwise the
                        // card's action text keeps whatever the layout provides.
                        if (BaseStoreActivity.isTestMode) {
                            removeAdActionText?.text = value.price
                        }
                    }
                    "5.99usd_removeads" -> {
                    }
                    "4.99usd_unlimitedhint", "6.99usd_unlimitedhints_xmas", "3.99usd_unlimitedhints" -> {
                        // Never true here: the 9.99 SKU is handled by its own branch below.
                        if (key == "9.99usd_unlimitedhints") {
                            mHintsPlanUnlimitedPrice.text = value.price
                            var unlimitedOriginalPricePerMonth = if (value.priceCurrencyCode == "USD") {
                                getString(
                                    R.string.promotion_store_unlimited_hints_original_price_USD
                                )
                            } else {
                                val originalPriceMonth = when (key) {
                                    "3.99usd_unlimitedhints" -> {
                                        3f
                                    }
                                    "6.99usd_unlimitedhints_xmas" -> {
                                        3f*1.43f
                                    }
                                    "9.99usd_unlimitedhints" -> {
                                        3f
                                    }
                                    "4.99usd_unlimitedhint" -> {
                                        1f
                                    }
                                    else -> 1f
                                }
                                val unlimitedOriginalPriceTotal =
                                originalPriceMonth *((value.priceAmountMicros ?: 0L) / 1000000L)
                                BaseStoreActivity.formatPrice(
                                    value.priceCurrencyCode,
                                    unlimitedOriginalPriceTotal
                                )
                            }
                            unlimitedOriginalPrice?.text = unlimitedOriginalPricePerMonth
                            if (TextUtils.isEmpty(unlimitedOriginalPricePerMonth)) {
                                unlimitedOriginalPrice?.text = getString(
                                    R.string.promotion_store_unlimited_hints_original_price_USD
                                )
                            }
                        }
                    }
                    "9.99usd_unlimitedhints" -> {
                        // The unlimited-hints card shows this product's localized price string
                        // unchanged.
                        mHintsPlanUnlimitedPrice.text = value.price
                    }
                    "5.99usd_50hints" -> {
                        mHintsPlan50Price.text = value.price
                    }
                    "1.99usd_12hints" -> {
                        hint12ActionText?.text = value.price
                    }
                    else -> {}
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // The test layout carries extra views, the description text and the auto-scroll list, that
        // are looked up by name further down only when test mode is on.
        setContentView(
            if (BaseStoreActivity.isTestMode) {
                R.layout.activity_halloween_promotion_store_test
            } else {
                R.layout.activity_halloween_promotion_store
            }
        )
        val closeButton = findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_close_btn)
        closeButton.setOnClickListener { onBackPressed() }


        if (BaseStoreActivity.isTestMode) {
            // Resolved by resource name at runtime rather than through R.id, and treated as
            // nullable via let below.
            val tvDesc = findViewById<TextView?>(
                resources.getIdentifier(
                    "tv_unlock_and_unlimited_hints_description",
                    "id",
                    packageName
                )
            )
            tvDesc?.let {
                // Swaps one colour code for another in the HTML string resource before it is
                // rendered with HtmlCompat in legacy mode.
                val c = StringUtils.replace(
                    it.resources.getString(R.string.unlock_pics_and_unlimited_hints_description),
                    "#F85D74",
                    "#F13D3D"
                )
                it.text = HtmlCompat.fromHtml(c, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            val autoScrollRv: AutoScrollRecyclerView =
                findViewById<AutoScrollRecyclerView>(resources.getIdentifier("rv_auto_scroll", "id", packageName))
            // The adapter's load listener starts the auto-scroll timer once the adapter reports
            // that content has loaded.
            val autoScrollAdapter: AutoScrollAdapter = AutoScrollAdapter(this).apply {
                loadListener = AutoScrollStarter(autoScrollRv)
            }
            autoScrollRv.adapter = autoScrollAdapter

            // Falls back to a fixed channel id when LibraryLoader.storeListId is null.
            val taskChannelId: String = LibraryLoader.storeListId ?: "F-bie3BHQz"
            val factory = EasterViewModelFactory(
                application,
                taskChannelId,
                "store"
            )
            // Obtained through ViewModelProvider with this activity as owner, so the view model
            // and its task list survive configuration changes instead of being rebuilt.
            val taskVM: EasterTaskViewModel = ViewModelProvider(this, factory).get(
                EasterTaskViewModel::class.java
            )
            // Each emission of the task list goes through ProductListObserver, which forwards only
            // successful, non-null pages to the adapter.
            taskVM.getTaskList().observe(this, ProductListObserver<Any?>(autoScrollAdapter))
        }

        tvTopTitleShadow = findViewById<androidx.appcompat.widget.AppCompatTextView?>(R.id.tv_top_title_shadow)

        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle.typeface = FontLoader.loadTypeface(this, "Exo2-Black.ttf")
        // Queued on the view's message queue, so it runs on a later UI-thread turn, after
        // initViews returns.
        tvTopTitle.post(DispatchRunnable2(this, 11))
        tvTopTitleShadow?.typeface = FontLoader.loadTypeface(this, "Exo2-Black.ttf")

        tvDate = findViewById<androidx.appcompat.widget.AppCompatTextView?>(R.id.tv_date)

        weekPlanContent = findViewById(R.id.cl_plan_content_week)
        monthPlanContent = findViewById(R.id.cl_plan_content_month)
        yearPlanContent = findViewById(R.id.cl_plan_content_year)

        planWeekLayout = findViewById(R.id.layout_plan_week)
        // The plan containers reuse the same child ids (tv_price_normal and the like), so every
        // lookup is scoped to its container. A lookup on the activity would return whichever match
        // is found first.
        weekPlanNormal = planWeekLayout?.findViewById(R.id.cl_week_normal)
        weekPlanSelected = planWeekLayout?.findViewById(R.id.cl_week_selected)
        weekPriceNormal = planWeekLayout?.findViewById(R.id.tv_price_normal)
        weekPriceSelected = planWeekLayout?.findViewById(R.id.tv_price_selected)
        planWeekLayout?.setOnClickListener { updatePlanSelection(PlanType.WEEKLY) }


        planYearLayout = findViewById(R.id.layout_plan_year)
        yearPlanNormal = planYearLayout?.findViewById(R.id.cl_year_normal)
        yearPlanSelected = planYearLayout?.findViewById(R.id.cl_year_selected)
        yearPriceNormal = planYearLayout?.findViewById(R.id.tv_price_normal)
        yearPriceSelected = planYearLayout?.findViewById(R.id.tv_price_selected)
        yearOriginalPriceNormal = planYearLayout?.findViewById(R.id.tv_original_price_normal)
        yearOriginalPriceSelected = planYearLayout?.findViewById(R.id.tv_original_price_selected)
        planYearLayout?.setOnClickListener(ClickHandler5(this, 4))
        // Assigning flags outright replaces any other paint flags on these views with the
        // strike-through flag alone.
        yearOriginalPriceNormal?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        yearOriginalPriceSelected?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG


        halloweenYearPlan = findViewById(R.id.layout_plan_year_halloween)
        halloweenYearPlanNormal = halloweenYearPlan?.findViewById(R.id.cl_year_normal)
        halloweenYearPlanSelected = halloweenYearPlan?.findViewById(R.id.cl_year_selected)
        halloweenYearPriceNormal = halloweenYearPlan?.findViewById(R.id.tv_price_normal)
        halloweenYearPriceSelected = halloweenYearPlan?.findViewById(R.id.tv_price_selected)
        halloweenYearOriginalPriceNormal =
            halloweenYearPlan?.findViewById(R.id.tv_original_price_normal)
        halloweenYearOriginalPriceSelected =
            halloweenYearPlan?.findViewById(R.id.tv_original_price_selected)
        halloweenYearPlan?.setOnClickListener(TabClickListener2(this, 5))
        halloweenYearOriginalPriceSelected?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        halloweenYearOriginalPriceNormal?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG


        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        tvMonthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        monthlyOriginalPriceNormal = monthlyPlan.findViewById(R.id.tv_original_price_normal)
        monthlyOriginalPriceSelected = monthlyPlan.findViewById(R.id.tv_original_price_selected)
        monthlyOriginalPriceNormal?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        monthlyOriginalPriceSelected?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        monthlyPlan.setOnClickListener(ActionClickListener2(this, 5))


        // The two yearly cards take turns. INVISIBLE, rather than GONE, keeps the hidden card's
        // space, so the surrounding layout does not shift between modes.
        if (isHalloweenInterval) {
            planYearLayout?.visibility = View.INVISIBLE
            halloweenYearPlan?.visibility = View.VISIBLE
        } else {
            planYearLayout?.visibility = View.VISIBLE
            halloweenYearPlan?.visibility = View.INVISIBLE
        }
        planWeekLayout?.visibility = View.VISIBLE
        monthlyPlan.visibility = View.VISIBLE

        // Purchases whatever plan was last selected. The call at the end of initViews guarantees a
        // non-null type before the user can tap.
        findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button).setOnClickListener { currentPlanType?.let { purchase(it) } }
        subscribeButtonText = findViewById(R.id.tv_subscribe_button_text)
        subscribeDescription = findViewById(R.id.tv_subscribe_description)
        renewalDescription = findViewById(R.id.iv_subscribe_renewal_description)

        // Placeholder prices shown until priceUpdateListener supplies the store's localized yearly
        // price.
        subscribeDescription?.text = getString(
            R.string.christmas_promotion_store_btn_subscribe_description,
            if (isHalloweenInterval) "$39.99" else "$59.99"
        )

        hintPlan12 = findViewById(R.id.hint_plan12)
        mHintsPlan50 = findViewById(R.id.hint_plan50)
        mHintsPlanUnlimited = findViewById(R.id.hint_plan_unlimited)
        hintPlanAd = findViewById(R.id.hint_plan_ad)

        hint12ActionText = hintPlan12?.findViewById(R.id.tv_action)
        mHintsPlan50Price = mHintsPlan50.findViewById(R.id.tv_action)
        mHintsPlanUnlimitedPrice = mHintsPlanUnlimited.findViewById(R.id.tv_action)
        saleIcon = mHintsPlanUnlimited.findViewById(R.id.iv_sale)
        saleIcon?.visibility = View.VISIBLE
        unlimitedOriginalPrice = mHintsPlanUnlimited.findViewById(R.id.tv_uh_original_price)
        unlimitedOriginalPrice?.visibility = View.VISIBLE
        saleIcon?.visibility = View.VISIBLE
        unlimitedOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The default struck-through text stays in place for the unlimited card, since the
        // "9.99usd_unlimitedhints" branch of priceUpdateListener changes only its price label.
        unlimitedOriginalPrice?.text =
            getString(R.string.promotion_store_unlimited_hints_original_price_USD)

        hintPlanRemoveAd = findViewById(R.id.hint_plan_remove_ad)
        removeAdActionText = hintPlanRemoveAd?.findViewById(R.id.tv_action)

        // Binds each hint card to its product id with the "inapp" type. The ad card gets neither.
        bindHintPlan(mHintsPlanUnlimited, "9.99usd_unlimitedhints", "inapp")
        bindHintPlan(mHintsPlan50, "5.99usd_50hints", "inapp")
        bindHintPlan(hintPlan12, "1.99usd_12hints", "inapp")
        bindHintPlan(hintPlanAd, null, null)
        bindHintPlan(hintPlanRemoveAd, "6.99_remove_ads", "inapp")
        // Assigned here, so showLoading and hideLoading depend on initViews having run first.
        loadView = findViewById(R.id.loading)
        //点击loading时不进行穿透
        loadView.setOnTouchListener { v: View?, event: MotionEvent? -> true }

        // Terms open through openUrl with a fixed URL, while the privacy link is routed through
        // ClickRouter.
        findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_terms_of_service).setOnClickListener(
            { openUrl(SettingsActivity.URL_TERMS_OF_USE) }
        )

        findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_privacy_policy).setOnClickListener(
            ClickRouter(this, 8)
        )

        hintImage = findViewById(R.id.light)
        hintAnimation = findViewById(R.id.hint_animation)
        tvHintCount = findViewById(R.id.tv_hint_count)

        HalloweenActivityInterval.isInHalloweenIAPInterval()
        // Chooses the default selection. Inside the interval it is the YEARLY_DISCOUNT_3999 type,
        // otherwise YEARLY_DISCOUNT. Both share the yearly branch of updatePlanSelection.
        updatePlanSelection(if (isHalloweenInterval) PlanType.YEARLY_DISCOUNT_3999 else PlanType.YEARLY_DISCOUNT)

        // This check calls the interval function afresh instead of reading isHalloweenInterval. It
        // switches the title and its shadow to the Halloween text and reveals the date.
        if (HalloweenActivityInterval.isInHalloweenIAPInterval()) {
            tvTopTitle.text =
                this.getString(
                    R.string.halloween_promotion_store_premium
                )
            tvTopTitleShadow?.text = this.getString(
                R.string.halloween_promotion_store_premium
            )
            tvDate?.visibility = View.VISIBLE


        }
        // Records that the promotion has been shown. On Android 8.0 and later it writes to the
        // private "misc_prefs" file with apply(), which commits asynchronously. Older versions
        // write through PrefsUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PrefsUtils.putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true)
        } else {
            val prefs = applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true)
            editor.apply()
        }

    }


    /**
     * Starts the periodic auto-scroll once the adapter signals that its content has loaded.
     */
    class AutoScrollStarter(private val autoScrollRv: AutoScrollRecyclerView) :
        AutoScrollAdapter.OnLoadListener {
        override fun onLoaded() {
            // Each call creates a new Timer, running the task at once and then every 4000 ms on
            // the timer's own thread. The new timer replaces autoScrollRv.timer, and an earlier
            // timer is not cancelled here.
            val timer = Timer()
            val task = Constants(autoScrollRv)
            timer.schedule(task, 0, 4000)
            autoScrollRv.timer = timer
        }
    }

    /**
     * Listener handling the `LiveData` object sent by the view model.
     *
     * @param <T> the object type
     */
    class ProductListObserver<T>(private val adapter: AutoScrollAdapter) :
        Observer<T> {
        override fun onChanged(t: T) {
            // This is an unchecked cast. The LiveData must emit Resource<PagedList<PaintingTaskBrief>>, or
            // a ClassCastException is thrown here.
            val resource = t as Resource<PagedList<PaintingTaskBrief>>
            // Statuses other than SUCCESS, and a SUCCESS with null data, leave the adapter's
            // current list as it is.
            when (resource.status) {
                LoadState.SUCCESS -> {
                    val data: PagedList<PaintingTaskBrief>? = resource.data
                    data?.let { adapter.submitList(it) }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs closePromotion before finishing, so every back press or tap on the close button goes
     * through it.
     */
    override fun onBackPressed() {
        closePromotion()
        finish()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Each handled branch puts every card into a consistent state: the chosen card selected, the
     * others normal. Which yearly container shows its normal or selected child depends on
     * isHalloweenInterval. For example, WEEKLY inside the interval shows halloweenYearPlanNormal
     * and hides yearPlanNormal. An unlisted PlanType changes no views but is still stored in
     * currentPlanType.
     */
    fun updatePlanSelection(planType: PlanType) {
        when (planType) {
            PlanType.WEEKLY -> {
                weekPlanNormal?.visibility = View.INVISIBLE
                weekPlanSelected?.visibility = View.VISIBLE
                yearPlanNormal?.visibility = if (isHalloweenInterval) View.INVISIBLE else View.VISIBLE
                yearPlanSelected?.visibility = View.INVISIBLE
                halloweenYearPlanNormal?.visibility =
                    if (isHalloweenInterval) View.VISIBLE else View.INVISIBLE
                halloweenYearPlanSelected?.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                weekPlanContent?.visibility = View.VISIBLE
                monthPlanContent?.visibility = View.INVISIBLE
                yearPlanContent?.visibility = View.INVISIBLE
                subscribeButtonText?.text = getString(R.string.christmas_promotion_btn_subscribe)
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_weekly)
                // WEEKLY does not touch isAllCaps, so in test mode the button keeps the
                // capitalization left by the previously selected branch.
                subscribeDescription?.visibility = View.INVISIBLE
            }
            PlanType.MONTHLY_DISCOUNT -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE
                yearPlanNormal?.visibility = if (isHalloweenInterval) View.INVISIBLE else View.VISIBLE
                yearPlanSelected?.visibility = View.INVISIBLE
                halloweenYearPlanNormal?.visibility =
                    if (isHalloweenInterval) View.VISIBLE else View.INVISIBLE
                halloweenYearPlanSelected?.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE
                weekPlanContent?.visibility = View.INVISIBLE
                monthPlanContent?.visibility = View.VISIBLE
                yearPlanContent?.visibility = View.INVISIBLE
                subscribeButtonText?.text = getString(R.string.christmas_promotion_btn_subscribe)
                if (BaseStoreActivity.isTestMode) {
                    subscribeButtonText?.isAllCaps = true
                }
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
                // In test mode GONE collapses the description's space under the monthly plan. In
                // the normal layout INVISIBLE keeps the space reserved.
                subscribeDescription?.visibility =
                    if (BaseStoreActivity.isTestMode) View.GONE else View.INVISIBLE
            }
            // All five yearly variants share one branch, so the view state is identical and only
            // the stored currentPlanType differs.
            PlanType.YEARLY_DISCOUNT,
            PlanType.YEARLY_XMAS_DISCOUNT,
            PlanType.YEARLY_XMAS_DISCOUNT_3999,
            PlanType.YEARLY_DISCOUNT_3999,
            PlanType.YEARLY_DISCOUNT_TEST
            -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE
                yearPlanNormal?.visibility = View.INVISIBLE
                yearPlanSelected?.visibility = if (isHalloweenInterval) View.INVISIBLE else View.VISIBLE
                halloweenYearPlanNormal?.visibility = View.INVISIBLE
                halloweenYearPlanSelected?.visibility =
                    if (isHalloweenInterval) View.VISIBLE else View.INVISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                weekPlanContent?.visibility = View.INVISIBLE
                monthPlanContent?.visibility = View.INVISIBLE
                yearPlanContent?.visibility = View.VISIBLE
                subscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe_year)
                if (BaseStoreActivity.isTestMode) {
                    subscribeButtonText?.isAllCaps = false
                }
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_yearly)
                subscribeDescription?.visibility = View.VISIBLE
            }
            // Same view state as MONTHLY_DISCOUNT. Only the recorded type differs.
            PlanType.MONTHLY_XMAS_DISCOUNT,
            PlanType.MONTHLY_DISCOUNT_TEST
            -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE
                yearPlanNormal?.visibility = if (isHalloweenInterval) View.INVISIBLE else View.VISIBLE
                yearPlanSelected?.visibility = View.INVISIBLE
                halloweenYearPlanNormal?.visibility =
                    if (isHalloweenInterval) View.VISIBLE else View.INVISIBLE
                halloweenYearPlanSelected?.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE
                weekPlanContent?.visibility = View.INVISIBLE
                monthPlanContent?.visibility = View.VISIBLE
                yearPlanContent?.visibility = View.INVISIBLE
                subscribeButtonText?.text = getString(R.string.christmas_promotion_btn_subscribe)
                if (BaseStoreActivity.isTestMode) {
                    subscribeButtonText?.isAllCaps = true
                }
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
                subscribeDescription?.visibility =
                    if (BaseStoreActivity.isTestMode) View.GONE else View.INVISIBLE
            }



            else -> {}
        }
        // Asks each plan container to re-measure now that its children's visibility has changed.
        planWeekLayout?.requestLayout()
        planYearLayout?.requestLayout()
        monthlyPlan.requestLayout()
        halloweenYearPlan?.requestLayout()
        // Stored last, after the views are updated. The subscribe button reads this value when
        // tapped.
        currentPlanType = planType

    }

    override fun updateHintCount(i: Int) {
        // Formats the awarded count into the overlay text, then plays a frame animation and a
        // scale animation over the screen.
        tvHintCount.text = getString(R.string.achievement_task_list_get_hint_animation, i)
        hintImage.setImageResource(R.drawable.hint_animation_change_image)
        // The cast requires hint_animation_change_image to be an animation-list drawable. Any
        // other drawable type throws ClassCastException here.
        val drawable = hintImage.drawable as AnimationDrawable
        drawable.start()
        hintAnimation.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(this, R.anim.hint_animation_scale)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // The overlay stays on screen only for the duration of the scale animation and is
            // hidden when it ends.
            override fun onAnimationEnd(animation: Animation) {
                hintAnimation.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        hintAnimation.startAnimation(anim)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait. Tablets keep the default orientation behaviour.
        if (!DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch is passed to DetectTouchUtils.activityOnTouch before normal dispatch, and the
        // result of super is returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
