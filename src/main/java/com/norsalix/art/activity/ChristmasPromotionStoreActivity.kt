/*
 * A holiday promotion store screen where the user picks a weekly, monthly or yearly subscription,
 * or buys hint packs and ad removal. initViews inflates the layout, caches the views, wires the
 * clicks, binds each hint-pack view to a product id through bindHintPlan, and selects the yearly
 * plan so currentPlan is set before the subscribe button can be tapped. Prices arrive later
 * through PriceUpdateListener, which writes them into the cached labels, so initViews must run
 * before any price callback reaches the lateinit fields. Each plan card holds a normal and a
 * selected variant, and selectPlan decides which one shows. showLoading and hideLoading pair a
 * touch-blocking overlay with starting and stopping billingManager.
 */
package com.norsalix.art.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.FontConstants.FontLoader
import com.ixvonix.lib.PurchaseHelper
import com.ixvonix.lib.PlanType
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.BillingManager
import com.norsalix.art.PaintingApplication
import com.norsalix.art.view.ChristmasPromotionStoreHintsPlanView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class ChristmasPromotionStoreActivity : BaseStoreActivity() {

    /**
     * Set in initViews with a custom typeface, then colour-adjusted once its width is known.
     */
    private lateinit var tvTopTitle: AppCompatTextView

    /**
     * The weekly card and its children are nullable and reached through safe calls, so the screen
     * still works when the layout has no weekly card. The yearly and monthly cards are lateinit
     * and must exist.
     */
    private var layoutPlanWeek: View? = null
    private lateinit var yearlyPlan: View
    private lateinit var monthlyPlan: View

    /**
     * Each card has a normal/selected pair, and selectPlan keeps exactly one of each pair visible.
     */
    private var clWeekNormal: View? = null
    private var clWeekSelected: View? = null
    private var tvWeekPriceNormal: AppCompatTextView? = null
    private var tvWeekPriceSelected: AppCompatTextView? = null

    /**
     * For the yearly card, the original-price labels are drawn struck through next to the current
     * price.
     */
    private lateinit var yearlyPlanNormal: View
    private lateinit var yearlyPlanSelected: View
    private lateinit var tvYearlyPlanPriceNormal: AppCompatTextView
    private lateinit var tvYearlyPlanPriceSelected: AppCompatTextView
    private lateinit var tvYearlyPlanOriginalPriceNormal: AppCompatTextView
    private lateinit var tvYearlyPlanOriginalPriceSelected: AppCompatTextView

    private lateinit var monthlyPlanNormal: View
    private lateinit var monthlyPlanSelected: View
    private lateinit var tvMonthlyPlanPriceNormal: AppCompatTextView
    private lateinit var tvMonthlyPlanPriceSelected: AppCompatTextView

    private var tvSubscribeButtonText: AppCompatTextView? = null
    /**
     * Looked up by resource name at runtime. getIdentifier returns 0 when the id does not exist,
     * so these may stay null; every use is a safe call.
     */
    private var clPlanContentVip: View? = null
    private var clPlanContentSvip: View? = null

    private var tvSubscribeRenewalDescription: AppCompatTextView? = null

    /**
     * Hint-pack and ad cards. Each one is optional and is bound to its product in initViews.
     */
    private var hintPlan12: ChristmasPromotionStoreHintsPlanView? = null
    private var hintPlan50: ChristmasPromotionStoreHintsPlanView? = null
    private var hintPlanUnlimited: ChristmasPromotionStoreHintsPlanView? = null

    private var tv12HintsAction: AppCompatTextView? = null
    private var tv50HintsAction: AppCompatTextView? = null
    private var tvUnlimitedHintsAction: AppCompatTextView? = null
    /**
     * The struck-through price shown on the unlimited-hints card, made visible in initViews.
     */
    private var tvUnlimitedOriginalPrice: AppCompatTextView? = null


    private var hintPlanAd: ChristmasPromotionStoreHintsPlanView? = null
    private var hintPlanRemoveAd: ChristmasPromotionStoreHintsPlanView? = null
    private var tvRemoveAdAction: AppCompatTextView? = null

    /**
     * A full-screen overlay. Its touch listener consumes every event while it is visible.
     */
    private lateinit var loadView: View

    /**
     * Attached and started in showLoading, stopped in hideLoading.
     */
    private var billingManager = PurchaseHelper()

    private lateinit var hintImage : ImageView
    private lateinit var hintAnimation : RelativeLayout
    private lateinit var tvHintCount : AppCompatTextView


    /**
     * Null until the first selectPlan call. The subscribe button ignores taps while it is null.
     */
    private var currentPlan: PlanType? = null

    private var isFirstLoad = true

    /**
     * A single instance, so getPriceListener hands out the same object on every call.
     */
    private val priceUpdateListener = PriceUpdateListener()

    /**
     * Matches each loaded product id against the fixed ids below and writes its localized price
     * into the matching label. A `when` used as a statement with no else branch silently ignores
     * ids it does not list.
     */
    inner class PriceUpdateListener : BaseStoreActivity.PriceListener {
        override fun onPricesLoaded(map: HashMap<String, ProductDetails>) {
            val pk = this@ChristmasPromotionStoreActivity
            for ((key, value) in map) {
                when (key) {
                    "4.99usd_week" -> {
                        // The weekly labels use safe calls because that card is optional. The
                        // yearly and monthly labels below are lateinit and are written directly.
                        pk.tvWeekPriceNormal?.text = value.price
                        pk.tvWeekPriceSelected?.text = value.price
                    }
                    "89.99usd_year" -> {
                        pk.tvYearlyPlanPriceNormal.text = value.price
                        pk.tvYearlyPlanPriceSelected.text = value.price
                        // Computed once and shared, so the normal and selected yearly cards always
                        // show the same original price.
                        val originalPrice = BaseStoreActivity.formatOriginalPrice(value)
                        pk.tvYearlyPlanOriginalPriceNormal.text = originalPrice
                        pk.tvYearlyPlanOriginalPriceSelected.text = originalPrice
                    }
                    "12.99usd_month" -> {
                        pk.tvMonthlyPlanPriceNormal.text = value.price
                        pk.tvMonthlyPlanPriceSelected.text = value.price
                    }
                    "5.99usd_50hints" -> {
                        pk.tv50HintsAction?.text = value.price
                    }
                    "1.99usd_12hints" -> {
                        pk.tv12HintsAction?.text = value.price
                    }
                    "9.99usd_unlimitedhints" -> {
                        if (key == "9.99usd_unlimitedhints") {
                            pk.tvUnlimitedHintsAction?.text = value.price
                        }
                    }
                    "4.99usd_unlimitedhint", "6.99usd_unlimitedhints_xmas", "3.99usd_unlimitedhints" -> {
                        if (key == "9.99usd_unlimitedhints") {
                            pk.tvUnlimitedHintsAction?.text = value.price
                            val originalPrice = if (value.priceCurrencyCode == "USD") {
                                pk.getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                            } else {
                                BaseStoreActivity.formatPrice(
                                    value.priceCurrencyCode,
                                    ((value.priceAmountMicros ?: 0L) / 1000L / 1000L * 3).toFloat()
                                )
                            }
                            pk.tvUnlimitedOriginalPrice?.text = originalPrice

                            if (TextUtils.isEmpty(originalPrice)) {
                                pk.tvUnlimitedOriginalPrice?.text = pk.getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                            }
                        }
                    }
                    "6.99_remove_ads" -> pk.tvRemoveAdAction?.text = value.price
                    // these products have no price label on this screen
                    "9.99usd_month_discount", "59.99usd_year_discount", "" -> {
                    }
                }
            }
        }
    }

    /**
     * Shows the overlay and brings up billingManager. hideLoading reverses both steps.
     */
    override fun showLoading() {
        loadView.visibility = View.VISIBLE
        billingManager.attach(this)
        billingManager.start(this)
    }

    /**
     * Hides the overlay and stops billingManager, undoing showLoading.
     */
    override fun hideLoading() {
        loadView.visibility = View.GONE
        billingManager.stop()
    }

    /**
     * The fixed page name this screen reports to the base class.
     */
    override fun getPageName() = "HintStore"

    override fun getPriceListener(): BaseStoreActivity.PriceListener {
       return priceUpdateListener
    }

    /**
     * This screen reports no source.
     */
    override fun getFromSource(): String? {
        return null
    }

    override fun finish() {
       super.finish()
    }

    /**
     * setContentView must come first, because every findViewById below needs the inflated layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        setContentView(R.layout.activity_christmas_promotion_store)
        findViewById<AppCompatImageView>(R.id.iv_close_btn).setOnClickListener { finish() }

        tvTopTitle = findViewById<AppCompatTextView>(R.id.tv_top_title).apply {
            typeface = FontLoader.loadTypeface(this@ChristmasPromotionStoreActivity, "Exo2-Black.ttf")
        }
        // post defers the call until after layout. Otherwise measuredWidth would still be 0 and
        // the colour adjustment would get a zero width.
        tvTopTitle.post {
            PaintingApplication.setComingStoreBannerColorAjustment(
                tvTopTitle, tvTopTitle.measuredWidth
            )
        }
        // The shadow title is optional, so a missing view is skipped rather than crashing.
        findViewById<AppCompatTextView?>(R.id.tv_top_title_shadow)?.apply {
            typeface = FontLoader.loadTypeface(this@ChristmasPromotionStoreActivity, "Exo2-Black.ttf")
        }



        // Resolved by name rather than through R.id, so a layout without these ids yields null
        // instead of failing.
        clPlanContentVip = findViewById(resources.getIdentifier("cl_plan_content_vip", "id", packageName))
        clPlanContentSvip =
            findViewById(resources.getIdentifier("cl_plan_content_svip", "id", packageName))

        layoutPlanWeek = findViewById(R.id.layout_plan_week)
        clWeekNormal = layoutPlanWeek?.findViewById(R.id.cl_week_normal)
        clWeekSelected = layoutPlanWeek?.findViewById(R.id.cl_week_selected)
        tvWeekPriceNormal = layoutPlanWeek?.findViewById(R.id.tv_price_normal)
        tvWeekPriceSelected = layoutPlanWeek?.findViewById(R.id.tv_price_selected)
        // The weekly click handler is attached only when that card exists.
        layoutPlanWeek?.let {
            it.setOnClickListener { selectPlan(PlanType.WEEKLY) }
        }

        yearlyPlan = findViewById(R.id.layout_plan_year)
        yearlyPlanNormal = yearlyPlan.findViewById(R.id.cl_year_normal)
        yearlyPlanSelected = yearlyPlan.findViewById(R.id.cl_year_selected)
        tvYearlyPlanPriceNormal = yearlyPlan.findViewById(R.id.tv_price_normal)
        tvYearlyPlanPriceSelected = yearlyPlan.findViewById(R.id.tv_price_selected)
        tvYearlyPlanOriginalPriceNormal = yearlyPlan.findViewById(R.id.tv_original_price_normal)
        tvYearlyPlanOriginalPriceSelected =
            yearlyPlan.findViewById(R.id.tv_original_price_selected)
        yearlyPlan.setOnClickListener { selectPlan(PlanType.YEARLY) }
        // Draws the original yearly price struck through on both variants.
        tvYearlyPlanOriginalPriceNormal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvYearlyPlanOriginalPriceSelected.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG


        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        tvMonthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        monthlyPlan.setOnClickListener { selectPlan(PlanType.MONTHLY) }

        // Ignores taps once the activity is finishing or destroyed, or before a plan has been
        // chosen. Otherwise the selected plan is handed to purchase.
        findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button).setOnClickListener {
            if (isFinishing
                || isDestroyed
                || currentPlan == null
            ) {
                return@setOnClickListener
            }
            currentPlan?.let { plan -> purchase(plan) }
        }
        tvSubscribeButtonText = findViewById(R.id.tv_subscribe_button_text)
        tvSubscribeRenewalDescription = findViewById(R.id.iv_subscribe_renewal_description)

        hintPlan12 = findViewById(R.id.hint_plan12)
        hintPlan50 = findViewById(R.id.hint_plan50)
        hintPlanUnlimited = findViewById(R.id.hint_plan_unlimited)
        hintPlanAd = findViewById(R.id.hint_plan_ad)
        // Looked up by name like the content panels above, so it may be null.
        hintPlanRemoveAd =
            findViewById(resources.getIdentifier("hint_plan_remove_ad", "id", packageName))
        tv12HintsAction = hintPlan12?.findViewById(R.id.tv_action)
        tv50HintsAction = hintPlan50?.findViewById(R.id.tv_action)
        tvUnlimitedHintsAction = hintPlanUnlimited?.findViewById(R.id.tv_action)

        // The unlimited-hints card always shows its sale badge and struck-through original price
        // on this screen.
        hintPlanUnlimited?.findViewById<AppCompatImageView?>(R.id.iv_sale)?.visibility = View.VISIBLE
        tvUnlimitedOriginalPrice = hintPlanUnlimited?.findViewById<AppCompatTextView?>(R.id.tv_uh_original_price)
            .apply {
                this?.visibility = View.VISIBLE
            }
        tvUnlimitedOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        tvRemoveAdAction = hintPlanRemoveAd?.findViewById(R.id.tv_action)

        // Each hint card is bound to its product id with the "inapp" type. The ids match the keys
        // PriceUpdateListener uses to fill the same cards' action labels.
        hintPlanUnlimited?.let {
            bindHintPlan(it, "9.99usd_unlimitedhints", "inapp")
        }

        hintPlan50?.let {
            bindHintPlan(it, "5.99usd_50hints", "inapp")
        }

        hintPlan12?.let {
            bindHintPlan(it, "1.99usd_12hints", "inapp")
        }

        // The ad card is bound with no product id and no type.
        hintPlanAd?.let {
            bindHintPlan(it, null, null)
        }

        hintPlanRemoveAd?.let {
            // The remove-ads id comes from BillingManager rather than a literal.
            bindHintPlan(it, BillingManager.getRemoveAdsProductId(), "inapp")
        }

        loadView = findViewById(R.id.loading)
        // Returning true consumes every touch, so controls underneath cannot be tapped while
        // loading.
        loadView.setOnTouchListener { _, _ ->
            true
        }

        // Both legal links open URLs defined in SettingsActivity.
        findViewById<AppCompatTextView>(R.id.tv_terms_of_service).setOnClickListener {
            openUrl(SettingsActivity.URL_TERMS_OF_USE)
        }


        findViewById<AppCompatTextView>(R.id.tv_privacy_policy).setOnClickListener {
            openUrl(SettingsActivity.URL_PRIVACY)
        }

        hintImage = findViewById(R.id.light)
        hintAnimation = findViewById(R.id.hint_animation)
        tvHintCount = findViewById(R.id.tv_hint_count)

        // The yearly plan is preselected, which sets currentPlan so the subscribe button works
        // straight away.
        selectPlan(PlanType.YEARLY)

        // Both branches store the same key as true. Below API 26 the write goes through
        // PrefsUtils; otherwise it goes straight into "misc_prefs" with an asynchronous apply.
        if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true)
        } else {
            val sharedPreferences =
                applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            sharedPreferences.edit().putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true).apply()
        }
    }



    /**
     * closePromotion runs before finish.
     */
    override fun onBackPressed() {
        closePromotion()
        finish()
    }

    /**
     * Shows the new count, restarts the frame animation and plays a scale animation over an
     * overlay that hides itself when the animation ends. Setting the image resource on each call
     * gives a fresh drawable, and the cast requires that resource to be an AnimationDrawable.
     */
    override fun updateHintCount(hintCount: Int) {
        tvHintCount.text = getString(R.string.achievement_task_list_get_hint_animation, hintCount)
        hintImage.setImageResource(R.drawable.hint_animation_change_image)
        var background: AnimationDrawable = hintImage.drawable as AnimationDrawable
        background.start()
        hintAnimation.visibility = View.VISIBLE
        val scale: Animation = AnimationUtils.loadAnimation(this, R.anim.hint_animation_scale)
        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Hides the overlay again, so each call shows it only for the length of the scale
            // animation.
            override fun onAnimationEnd(animation: Animation) {
                hintAnimation.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        hintAnimation.startAnimation(scale)
    }


    /**
     * Switches the cards, content panel, button text and renewal note to match the chosen plan,
     * then records it as currentPlan.
     */
    fun selectPlan(plan: PlanType) {
        // Branches on the enum's ordinal rather than its constants, so reordering PlanType changes
        // which branch runs. An ordinal outside the listed values changes no views but is still
        // stored as currentPlan.
        when (plan.ordinal) {
            // weekly plan selected
            2 -> {
                // INVISIBLE rather than GONE keeps each variant's space, so swapping them does not
                // shift the cards.
                clWeekNormal?.visibility = View.INVISIBLE
                clWeekSelected?.visibility = View.VISIBLE
                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                // The weekly and monthly branches show the VIP content panel, while the yearly
                // branch shows the SVIP panel and its own button text.
                clPlanContentVip?.visibility = View.VISIBLE
                clPlanContentSvip?.visibility = View.INVISIBLE
                tvSubscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe)
                tvSubscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_weekly)
            }
            // monthly plans selected
            1, 5, 11 -> {
                clWeekNormal?.visibility = View.VISIBLE
                clWeekSelected?.visibility = View.INVISIBLE
                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE
                clPlanContentVip?.visibility = View.VISIBLE
                clPlanContentSvip?.visibility = View.INVISIBLE
                tvSubscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe)
                tvSubscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
            }
            // yearly plans selected
            0, 3, 10 -> {
                clWeekNormal?.visibility = View.VISIBLE
                clWeekSelected?.visibility = View.INVISIBLE
                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = View.VISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                clPlanContentVip?.visibility = View.INVISIBLE
                clPlanContentSvip?.visibility = View.VISIBLE
                tvSubscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_yearly)
            }
        }

        // Asks all three cards to lay out again after their children's visibility changed.
        layoutPlanWeek?.requestLayout()
        yearlyPlan.requestLayout()
        monthlyPlan.requestLayout()

        // Stored last, after the views reflect the plan, and read by the subscribe button's click
        // handler.
        currentPlan = plan
    }

    /**
     * Each touch is passed to DetectTouchUtils before the normal dispatch, and the return value
     * comes from the normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", event)
        return super.dispatchTouchEvent(event)
    }
}
