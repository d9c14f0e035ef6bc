/*
 * Shows a seasonal subscription store with weekly, monthly and two alternative yearly plan cards,
 * and decides whether it should open at app launch. initViews binds the views, picks the visible
 * yearly card from the inHalloweenInterval snapshot, then calls selectPlan. selectPlan toggles
 * each card's normal and selected layers, updates the subscribe button texts and stores
 * selectedPlan. The price listener later replaces the placeholder prices as product details
 * arrive. The subscribe button combines selectedPlan with the user's BillingManager type to set
 * selectedPremiumPlan before launchFloatingPurchase runs. Intent extras steer the screen: from,
 * highlight_sku, disable_back and launch_task_list_activity.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.coloring.book.festival.paint.by.numbers.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.BillingManager
import com.ixvonix.lib.FontConstants
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.LibraryViewModel
import com.ixvonix.lib.PlanType
import com.ixvonix.lib.PrivacyPolicyDialog
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.ViewModelFactory
import com.norsalix.art.model.HalloweenActivityInterval
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.StoreBannerView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

class HalloweenPromotionActivity : BaseStoreActivity() {

    companion object {

        /**
         * Process-wide flag read by shouldShowOnLaunch; while it is true that check returns false,
         * whatever the stored preference or remote value says.
         */
        @JvmField
        var shownThisSession = false

        /**
         * Returns true only when all of these hold: AppConfig.halloweenStore is on,
         * shownThisSession is false, the misc_prefs flag prefHalloweenPromotionShownWhenLaunchApp
         * is still false, and the chosen config value equals "on" ignoring case. Example: remote
         * value "" with default "ON" falls back to the default and returns true. Remote "off" with
         * default "on" returns false, because a non-empty remote value always wins.
         */
        fun shouldShowOnLaunch(context: Context): Boolean {
            val halloweenStore: Boolean = AppConfig.halloweenStore
            if (halloweenStore && !shownThisSession) {
                val sp = context.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                if (!sp.getBoolean("prefHalloweenPromotionShownWhenLaunchApp", false)) {
                    val firebaseRemoteConfig = FirebaseRemoteConfigManager.getInstance(context)
                    // The cast with as String throws if the defaults map has no String under this
                    // key, so a default for show_openapp_subscription_page must be registered.
                    val defaultValue =
                        firebaseRemoteConfig.defaultValues["show_openapp_subscription_page"] as String
                    val configValue =
                        firebaseRemoteConfig.getString("show_openapp_subscription_page", defaultValue)
                    // fall back to the default value when the remote one is empty
                    val result = if (!TextUtils.isEmpty(configValue)) {
                        "on".equals(configValue, ignoreCase = true)
                    } else {
                        "on".equals(defaultValue, ignoreCase = true)
                    }
                    if (result) {
                        return true
                    }
                }
            }
            // Reached when any of the gates fails, including when the launch flag was already
            // written by initViews for a first_open or openscreen visit.
            return false
        }

        @JvmStatic
        fun startActivityWithBrandSafety(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent starts nothing and reports nothing; the method returns quietly instead
            // of throwing.
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

    /**
     * Hands the base store class the listener below, which fills the price labels once product
     * details arrive.
     */
    override fun getPriceListener(): PriceListener {
        return priceListener
    }

    /**
     * Routes each product in the map to its labels by SKU key. Every key writes both the normal
     * and the selected copy, so the price stays correct whichever card state selectPlan shows.
     * Keys not listed here are ignored, and map order does not matter because each key touches its
     * own views.
     */
    private val priceListener = object : PriceListener {
        override fun onPricesLoaded(productsMap: HashMap<String, ProductDetails>) {
            for ((key, value) in productsMap) {
                when (key) {
                    "4.99usd_week" -> {
                        tvWeeklyPlanPriceNormal.text = value.price
                        tvWeeklyPlanPriceSelected.text = value.price
                    }
                    "9.99usd_month_discount" -> {
                        tvMonthlyPlanPriceNormal.text = value.price
                        tvMonthlyPlanPriceSelected.text = value.price
                    }
                    "89.99usd_year" -> {
                        // Struck-through original yearly price: the price string directly followed
                        // by the R.string.yearly suffix, for example "$89.99" plus the suffix
                        // text.
                        tvYearlyPlanOriginalPriceNormal.text =
                            String.format("%s%s", value.price, getString(R.string.yearly))
                        tvYearlyPlanOriginalPriceSelected.text =
                            String.format("%s%s", value.price, getString(R.string.yearly))
                    }
                    "59.99usd_year_discount" -> {
                        tvYearlyPlanPriceNormal.text = value.price
                        tvYearlyPlanPriceSelected.text = value.price
                        // Only the yearly card that is actually visible drives the button
                        // description: this SKU outside the interval, 39.99usd_year inside it.
                        // This overwrites the hard-coded "$59.99" or "$39.99" set in initViews
                        // with the store's localized price.
                        if (!inHalloweenInterval) {
                            tvSubscribeBtnDescription.text =
                                getString(R.string.christmas_promotion_store_btn_subscribe_description, value.price)
                        }
                    }
                    "39.99usd_year" -> {
                        tvYearlyPlanHalloweenPriceNormal.text = value.price
                        tvYearlyPlanHalloweenPriceSelected.text = value.price
                        if (inHalloweenInterval) {
                            tvSubscribeBtnDescription.text =
                                getString(R.string.christmas_promotion_store_btn_subscribe_description, value.price)
                        }
                    }
                    "12.99usd_month" -> {
                        // Safe calls are needed because these two labels are nullable and stay
                        // null when the monthly card layout has no original-price views.
                        tvMonthlyPlanOriginalPriceNormal?.text =
                            String.format("%s%s", value.price, getString(R.string.monthly))
                        tvMonthlyPlanOriginalPriceSelected?.text =
                            String.format("%s%s", value.price, getString(R.string.monthly))
                    }
                    "6.99_remove_ads", "5.99usd_removeads" -> {
                        // ignore this event.
                    }
                }
            }
        }

    }

    // ui
    private lateinit var tvTopTitle: AppCompatTextView
    private lateinit var tvTopTitleShadow: AppCompatTextView
    private lateinit var tvDate: AppCompatTextView

    private lateinit var weeklyPlan: View
    private lateinit var weeklyPlanNormal: View
    private lateinit var weeklyPlanSelected: View
    private lateinit var tvWeeklyPlanPriceNormal: AppCompatTextView
    private lateinit var tvWeeklyPlanPriceSelected: AppCompatTextView

    private lateinit var yearlyPlan: View
    private lateinit var yearlyPlanNormal: View
    private lateinit var yearlyPlanSelected: View
    private lateinit var tvYearlyPlanPriceNormal: AppCompatTextView
    private lateinit var tvYearlyPlanPriceSelected: AppCompatTextView
    private lateinit var tvYearlyPlanOriginalPriceNormal: AppCompatTextView
    private lateinit var tvYearlyPlanOriginalPriceSelected: AppCompatTextView

    private lateinit var yearlyPlanHalloween: View
    private lateinit var yearlyPlanHalloweenNormal: View
    private lateinit var yearlyPlanHalloweenSelected: View
    private lateinit var tvYearlyPlanHalloweenPriceNormal: AppCompatTextView
    private lateinit var tvYearlyPlanHalloweenPriceSelected: AppCompatTextView
    private lateinit var tvYearlyPlanHalloweenOriginalPriceNormal: AppCompatTextView
    private lateinit var tvYearlyPlanHalloweenOriginalPriceSelected: AppCompatTextView

    private lateinit var monthlyPlan: View
    private lateinit var monthlyPlanNormal: View
    private lateinit var monthlyPlanSelected: View
    private lateinit var tvMonthlyPlanPriceNormal: AppCompatTextView
    private lateinit var tvMonthlyPlanPriceSelected: AppCompatTextView
    /**
     * Nullable, unlike the other labels, so a monthly layout without the original-price views does
     * not crash; every use goes through ?. calls.
     */
    private var tvMonthlyPlanOriginalPriceNormal: AppCompatTextView? = null
    private var tvMonthlyPlanOriginalPriceSelected: AppCompatTextView? = null

    private lateinit var tvSubscribeBtnText: AppCompatTextView
    private lateinit var tvSubscribeBtnDescription: AppCompatTextView
    private lateinit var tvSubscribeRenewalDescription: AppCompatTextView

    private lateinit var planContentWeek: View
    private lateinit var planContentMonth: View
    private lateinit var planContentYear: View

    private lateinit var ivCloseBtn: AppCompatImageView

    /**
     * Assigned only by selectPlan. In initViews the highlight_sku switch calls selectPlan on every
     * branch, so the property is set before the subscribe button can be tapped; a read before that
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var selectedPlan: PlanType
    /**
     * Evaluated once when the activity is constructed. Card visibility, selectPlan and the price
     * listener all use this snapshot, so the layout does not change if the interval boundary
     * passes while the screen is open.
     */
    private val inHalloweenInterval: Boolean = HalloweenActivityInterval.isInHalloweenIAPInterval()

    override fun getPageName(): String {
        return "ChristmasPage"
    }

    /**
     * Null when the launching intent has no "from" extra; initViews compares it to first_open and
     * openscreen.
     */
    override fun getFromSource(): String? {
        return intent?.getStringExtra("from")
    }

    override fun onStoreEvent(index: Int) {

    }

    /**
     * After closing, optionally chains into PaintingTaskListActivity. putExtras copies every extra
     * of this intent, including from, disable_back and launch_task_list_activity itself, to the
     * new activity.
     */
    override fun finish() {
        super.finish()
        if (intent.getBooleanExtra("launch_task_list_activity", false)) {
            startActivityWithBrandSafety(this, Intent(this, PaintingTaskListActivity::class.java).putExtras(intent))
        }
    }

    override fun initViews() {
        setContentView(R.layout.activity_halloween_promotion)
        // The close button reuses onBackPressed, so it follows the same disable_back rule as the
        // system back key.
        ivCloseBtn = findViewById(R.id.iv_close_btn)
        ivCloseBtn.setOnClickListener {
            onBackPressed()
        }
        // The icon depends only on disable_back: the close drawable when back is disabled, the
        // mirrored back drawable otherwise.
        ivCloseBtn.setImageResource(if (intent.getBooleanExtra("disable_back", false)) {
            R.drawable.ic_close_premium_halloween
        } else {
            R.drawable.ic_back_premium_halloween_mirror
        })

        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle.typeface = FontConstants.FontLoader.loadTypeface(this, "Exo2-Black.ttf")
        // Posted so the gradient is built after layout, when width is known; before layout width
        // is 0 and the gradient would have no extent. The vertical end is width times textSize
        // over 60, so a 600 px wide title at 60 px text ends at y = 600. MIRROR repeats the
        // gradient reversed beyond that point.
        tvTopTitle.post {
            val max = tvTopTitle.width.toFloat() * tvTopTitle.textSize / 60f
            val start = 0xFF4D4673.toInt()
            val end = 0xFF211a33.toInt()
            val shader = LinearGradient(
                (tvTopTitle.width / 2).toFloat(), 0f, (tvTopTitle.width / 2).toFloat(),
                max,
                start,
                end,
                Shader.TileMode.MIRROR
            )
            tvTopTitle.paint.shader = shader
        }
        tvTopTitleShadow = findViewById(R.id.tv_top_title_shadow)
        tvTopTitleShadow.typeface = FontConstants.FontLoader.loadTypeface(this, "Exo2-Black.ttf")
        tvDate = findViewById(R.id.tv_date)
        planContentWeek = findViewById(R.id.cl_plan_content_week)
        planContentMonth = findViewById(R.id.cl_plan_content_month)
        planContentYear = findViewById(R.id.cl_plan_content_year)

        // Looked up by resource name, so a layout without store_banner_view yields null and the
        // banner wiring is skipped.
        val bannerView: StoreBannerView? =
            findViewById(resources.getIdentifier("store_banner_view", "id", packageName))
        if (bannerView != null) {
            // Registers this activity as the banner's view-tree owner so the lookup on the next
            // line finds it, and the ViewModel is scoped to this activity.
            bannerView.setViewTreeViewModelStoreOwner(this)
            val viewModelStoreOwner = bannerView.findViewTreeViewModelStoreOwner()
            if (viewModelStoreOwner != null) {
                val viewModel = ViewModelProvider(viewModelStoreOwner, ViewModelFactory(application, 1))
                    .get(LibraryViewModel::class.java)
                // The observer needs a LifecycleOwner; when the banner's context is not one, the
                // LiveData is never observed, but the banner is still added as a lifecycle
                // observer below.
                val lifecycleOwner = bannerView.context as? LifecycleOwner
                if (lifecycleOwner != null) {
                    viewModel.primaryLazy.value.observe(lifecycleOwner, Observer {
                        bannerView.updateAdByLibrary(it)
                    })
                }
            }
            lifecycle.addObserver(bannerView)
        }

        weeklyPlan = findViewById(R.id.layout_plan_week)
        // Each plan card is an included layout that reuses the same child ids, so the children are
        // found through the card rather than the activity to get this card's own views.
        weeklyPlanNormal = weeklyPlan.findViewById(R.id.cl_week_normal)
        weeklyPlanSelected = weeklyPlan.findViewById(R.id.cl_week_selected)
        tvWeeklyPlanPriceNormal = weeklyPlan.findViewById(R.id.tv_price_normal)
        tvWeeklyPlanPriceSelected = weeklyPlan.findViewById(R.id.tv_price_selected)
        weeklyPlan.setOnClickListener {
            selectPlan(PlanType.WEEKLY)
        }

        yearlyPlan = findViewById(R.id.layout_plan_year)
        yearlyPlanNormal = yearlyPlan.findViewById(R.id.cl_year_normal)
        yearlyPlanSelected = yearlyPlan.findViewById(R.id.cl_year_selected)
        tvYearlyPlanPriceNormal = yearlyPlan.findViewById(R.id.tv_price_normal)
        tvYearlyPlanPriceSelected = yearlyPlan.findViewById(R.id.tv_price_selected)
        tvYearlyPlanOriginalPriceNormal = yearlyPlan.findViewById(R.id.tv_original_price_normal)
        tvYearlyPlanOriginalPriceSelected = yearlyPlan.findViewById(R.id.tv_original_price_selected)
        yearlyPlan.setOnClickListener {
            // Users whose BillingManager type is YEARLY_80_OFF get the 3999 yearly plan; everyone
            // else gets the regular yearly discount. The Halloween yearly card below applies the
            // same rule.
            selectPlan(
                if (BillingManager.subscribedUserType(this) == SubscribedUserType.YEARLY_80_OFF) {
                    PlanType.YEARLY_DISCOUNT_3999
                } else {
                    PlanType.YEARLY_DISCOUNT
                }
            )
        }
        // Assigning replaces the whole paint flag set with just the strike-through bit, so these
        // labels show crossed-out original prices.
        tvYearlyPlanOriginalPriceSelected.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvYearlyPlanOriginalPriceNormal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        yearlyPlanHalloween = findViewById(R.id.layout_plan_year_halloween)
        yearlyPlanHalloweenNormal = yearlyPlanHalloween.findViewById(R.id.cl_year_normal)
        yearlyPlanHalloweenSelected = yearlyPlanHalloween.findViewById(R.id.cl_year_selected)
        tvYearlyPlanHalloweenPriceNormal = yearlyPlanHalloween.findViewById(R.id.tv_price_normal)
        tvYearlyPlanHalloweenPriceSelected = yearlyPlanHalloween.findViewById(R.id.tv_price_selected)
        tvYearlyPlanHalloweenOriginalPriceNormal = yearlyPlanHalloween.findViewById(R.id.tv_original_price_normal)
        tvYearlyPlanHalloweenOriginalPriceSelected =
            yearlyPlanHalloween.findViewById(R.id.tv_original_price_selected)
        yearlyPlanHalloween.setOnClickListener {
            selectPlan(
                if ((BillingManager.subscribedUserType(this) == SubscribedUserType.YEARLY_80_OFF)) {
                    PlanType.YEARLY_DISCOUNT_3999
                } else {
                    PlanType.YEARLY_DISCOUNT
                }
            )
        }
        tvYearlyPlanHalloweenOriginalPriceSelected.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvYearlyPlanHalloweenOriginalPriceNormal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        tvMonthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        tvMonthlyPlanOriginalPriceNormal = monthlyPlan.findViewById(R.id.tv_original_price_normal)
        tvMonthlyPlanOriginalPriceSelected = monthlyPlan.findViewById(R.id.tv_original_price_selected)
        tvMonthlyPlanOriginalPriceNormal?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvMonthlyPlanOriginalPriceSelected?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        monthlyPlan.setOnClickListener {
            // MONTHLY_60_OFF users are routed to the Christmas monthly plan type; everyone else
            // gets MONTHLY_DISCOUNT.
            selectPlan(
                if ((BillingManager.subscribedUserType(this) == SubscribedUserType.MONTHLY_60_OFF)) {
                    PlanType.MONTHLY_XMAS_DISCOUNT
                } else {
                    PlanType.MONTHLY_DISCOUNT
                }
            )
        }

        // Only one yearly card is shown at a time. INVISIBLE rather than GONE keeps the hidden
        // card's space, so the visible one stays in the same slot.
        if (inHalloweenInterval) {
            yearlyPlan.visibility = View.INVISIBLE
            yearlyPlanHalloween.visibility = View.VISIBLE
        } else {
            yearlyPlan.visibility = View.VISIBLE
            yearlyPlanHalloween.visibility = View.INVISIBLE
        }
        weeklyPlan.visibility = View.VISIBLE
        monthlyPlan.visibility = View.VISIBLE

        findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button).setOnClickListener {

            // Turns the on-screen plan into the plan to buy and assigns it before
            // launchFloatingPurchase runs. Example: a YEARLY_80_OFF user taps a yearly card, which
            // selects YEARLY_DISCOUNT_3999, and that maps here to PremiumPlan.YEARLY_3999_N. For
            // YEARLY_DISCOUNT the user type is checked again, giving YEARLY for YEARLY_80_OFF
            // users and YEARLY_N otherwise.
            selectedPremiumPlan = (
                when (selectedPlan) {
                    PlanType.YEARLY_DISCOUNT -> {
                        if ((BillingManager.subscribedUserType(this@HalloweenPromotionActivity) == SubscribedUserType.YEARLY_80_OFF)) {
                            PremiumPlan.YEARLY
                        } else {
                            PremiumPlan.YEARLY_N
                        }
                    }
                    PlanType.YEARLY_XMAS_DISCOUNT -> {
                        PremiumPlan.YEARLY_XMAS_N
                    }
                    PlanType.YEARLY_DISCOUNT_3999 -> {
                        PremiumPlan.YEARLY_3999_N
                    }
                    PlanType.YEARLY_XMAS_DISCOUNT_3999 -> {
                        PremiumPlan.YEARLY_3999
                    }
                    PlanType.WEEKLY -> {
                        PremiumPlan.WEEKLY
                    }
                    PlanType.MONTHLY_DISCOUNT -> {
                        if ((BillingManager.subscribedUserType(this@HalloweenPromotionActivity) == SubscribedUserType.MONTHLY_60_OFF)) {
                            PremiumPlan.MONTHLY_XMAS
                        } else {
                            PremiumPlan.MONTHLY
                        }
                    }
                    PlanType.MONTHLY_XMAS_DISCOUNT -> {
                        PremiumPlan.MONTHLY_XMAS
                    }
                    else -> {
                        PremiumPlan.YEARLY_N
                    }
                }
            )
            launchFloatingPurchase()
        }

        tvSubscribeBtnText = findViewById(R.id.tv_subscribe_button_text)
        tvSubscribeBtnDescription = findViewById(R.id.iv_subscribe_description)
        tvSubscribeRenewalDescription = findViewById(R.id.iv_subscribe_renewal_description)
        // A placeholder shown until the price listener delivers the matching yearly SKU; the
        // amount follows the same interval snapshot that chose the visible yearly card.
        tvSubscribeBtnDescription.text = getString(
            R.string.christmas_promotion_store_btn_subscribe_description,
            if (inHalloweenInterval) "$39.99" else "$59.99"
        )

        findViewById<AppCompatTextView>(R.id.tv_terms_of_service).setOnClickListener {
            openUrl(SettingsActivity.URL_TERMS_OF_USE)
        }

        findViewById<AppCompatTextView>(R.id.tv_privacy_policy).setOnClickListener {
            openUrl(SettingsActivity.URL_PRIVACY)
        }
        // Chooses the initially highlighted card from the highlight_sku extra. Every branch calls
        // selectPlan, which is what initializes selectedPlan. A missing or unknown SKU selects the
        // yearly plan that matches the visible card: YEARLY_DISCOUNT_3999 inside the interval,
        // YEARLY_DISCOUNT outside it.
        when (intent.getStringExtra("highlight_sku")) {
            "4.99usd_week" -> {
                selectPlan(PlanType.WEEKLY)
            }
            "5.99usd_month_discount" -> {
                selectPlan(PlanType.MONTHLY_XMAS_DISCOUNT)
            }
            "9.99usd_month_discount" -> {
                selectPlan(PlanType.MONTHLY_DISCOUNT)
            }
            "59.99usd_year_discount" -> {
                selectPlan(PlanType.YEARLY_DISCOUNT)
            }
            "39.99usd_year_xmas" -> {
                selectPlan(PlanType.YEARLY_XMAS_DISCOUNT_3999)
            }
            "9.99usd_year_discount" -> {
                selectPlan(PlanType.YEARLY_XMAS_DISCOUNT)
            }
            "39.99usd_year" -> {
                selectPlan(PlanType.YEARLY_DISCOUNT_3999)
            }
            else -> {
                HalloweenActivityInterval.isInHalloweenIAPInterval()
                selectPlan(
                    if (inHalloweenInterval) {
                        PlanType.YEARLY_DISCOUNT_3999
                    } else {
                        PlanType.YEARLY_DISCOUNT
                    }
                )
            }
        }


        // When the privacy dialog can be shown, the promotion timestamp is recorded only after the
        // user agrees. The dialog cannot be cancelled, so agreeing is the way to dismiss it.
        // Otherwise the timestamp is written right away. Either path then calls
        // FeatureInstaller.syncData with the shared-preference type.
        if (PrivacyPolicyDialog.canShow(this)) {
            val fragment = PrivacyPolicyDialog().apply {
                isCancelable = false
                listener = object : PrivacyPolicyDialog.Listener {
                    override fun onPrivacyPolicyClick() {
                        openUrl("https://docs.example/paint_color_privacy.html")
                    }

                    override fun onAgree() {
                        PrefsUtils.putBoolean(this@HalloweenPromotionActivity, "prefPrivacyPolicyDialogAgreed", true)
                        PrefsUtils.putLong(
                            this@HalloweenPromotionActivity,
                            "prefLastChristmasPromotionTimestamp",
                            System.currentTimeMillis()
                        )
                        FeatureInstaller.syncData(this@HalloweenPromotionActivity, "type_shared_preference")
                    }

                }
            }
            fragment.show(supportFragmentManager, "privacy_policy_dialog")
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Below API 26 the timestamp goes through PrefsUtils; from 26 on it is written
            // straight into misc_prefs with an asynchronous apply.
            if (Build.VERSION.SDK_INT < 26) {
                PrefsUtils.putLong(currentTimeMillis, "prefLastChristmasPromotionTimestamp")
            } else {
                applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                    .edit().putLong("prefLastChristmasPromotionTimestamp", currentTimeMillis).apply()
            }
            FeatureInstaller.syncData(this, "type_shared_preference")
        }

        // Visits from first_open or openscreen set the launch flag. On API 26 and later this is
        // the same misc_prefs key that shouldShowOnLaunch reads, so from then on that check
        // returns false.
        if (getFromSource() == "first_open" || getFromSource() == "openscreen") {
            if (Build.VERSION.SDK_INT < 26) {
                PrefsUtils.putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true)
            } else {
                applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                    .edit().putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true).apply()
            }
        }

        // Queries the interval again instead of reading inHalloweenInterval; only then does the
        // title switch to the Halloween text and the date label become visible.
        if (HalloweenActivityInterval.isInHalloweenIAPInterval()) {
            tvTopTitle.text = getString(R.string.halloween_promotion_store_premium)
            tvTopTitleShadow.text = getString(R.string.halloween_promotion_store_premium)
            tvDate.visibility = View.VISIBLE
        }
    }

    /**
     * Reports every touch to DetectTouchUtils with the "bolts" tag, then dispatches it as usual
     * and returns the parent's result unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Redraws the cards for the chosen plan and records it in selectedPlan. For the selected card,
     * its normal layer is hidden and its selected layer shown. The four yearly types share one
     * layout: of the two yearly cards, only the selected layer of the one visible in the current
     * interval shows. For weekly and monthly, the normal layer of whichever yearly card is visible
     * shows instead.
     */
    fun selectPlan(plan: PlanType) {
        when (plan) {
            PlanType.YEARLY_DISCOUNT -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = View.INVISIBLE
                // With the interval active, both layers of the regular yearly card end up
                // invisible, and the Halloween card shows its selected layer.
                yearlyPlanSelected.visibility = if (inHalloweenInterval) View.INVISIBLE else View.VISIBLE

                yearlyPlanHalloweenNormal.visibility = View.INVISIBLE
                yearlyPlanHalloweenSelected.visibility = if (inHalloweenInterval) View.VISIBLE else View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                tvSubscribeBtnDescription.visibility = View.VISIBLE
                planContentWeek.visibility = View.INVISIBLE
                planContentMonth.visibility = View.INVISIBLE
                planContentYear.visibility = View.VISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_yearly)
            }
            PlanType.YEARLY_XMAS_DISCOUNT -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = if (inHalloweenInterval) View.INVISIBLE else View.VISIBLE

                yearlyPlanHalloweenNormal.visibility = View.INVISIBLE
                yearlyPlanHalloweenSelected.visibility = if (inHalloweenInterval) View.VISIBLE else View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                tvSubscribeBtnDescription.visibility = View.VISIBLE
                planContentWeek.visibility = View.INVISIBLE
                planContentMonth.visibility = View.INVISIBLE
                planContentYear.visibility = View.VISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_yearly)
            }
            PlanType.YEARLY_DISCOUNT_3999 -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = if (inHalloweenInterval) View.INVISIBLE else View.VISIBLE

                yearlyPlanHalloweenNormal.visibility = View.INVISIBLE
                yearlyPlanHalloweenSelected.visibility = if (inHalloweenInterval) View.VISIBLE else View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                tvSubscribeBtnDescription.visibility = View.VISIBLE
                planContentWeek.visibility = View.INVISIBLE
                planContentMonth.visibility = View.INVISIBLE
                planContentYear.visibility = View.VISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_yearly)

            }
            PlanType.YEARLY_XMAS_DISCOUNT_3999 -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = if (inHalloweenInterval) View.INVISIBLE else View.VISIBLE

                yearlyPlanHalloweenNormal.visibility = View.INVISIBLE
                yearlyPlanHalloweenSelected.visibility = if (inHalloweenInterval) View.VISIBLE else View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                tvSubscribeBtnDescription.visibility = View.VISIBLE
                planContentWeek.visibility = View.INVISIBLE
                planContentMonth.visibility = View.INVISIBLE
                planContentYear.visibility = View.VISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_yearly)

            }
            PlanType.WEEKLY -> {
                weeklyPlanNormal.visibility = View.INVISIBLE
                weeklyPlanSelected.visibility = View.VISIBLE

                yearlyPlanNormal.visibility = if (inHalloweenInterval) View.INVISIBLE else View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanHalloweenNormal.visibility = if (inHalloweenInterval) View.VISIBLE else View.INVISIBLE
                yearlyPlanHalloweenSelected.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                // GONE rather than INVISIBLE collapses the price description under the button,
                // since only yearly plans show it.
                tvSubscribeBtnDescription.visibility = View.GONE
                planContentWeek.visibility = View.VISIBLE
                planContentMonth.visibility = View.INVISIBLE
                planContentYear.visibility = View.INVISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_btn_subscribe)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_weekly)
            }
            PlanType.MONTHLY_DISCOUNT -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = if (inHalloweenInterval) View.INVISIBLE else View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE

                yearlyPlanHalloweenNormal.visibility = if (inHalloweenInterval) View.VISIBLE else View.INVISIBLE
                yearlyPlanHalloweenSelected.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE

                tvSubscribeBtnDescription.visibility = View.GONE
                planContentWeek.visibility = View.INVISIBLE
                planContentMonth.visibility = View.VISIBLE
                planContentYear.visibility = View.INVISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_btn_subscribe)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_monthly)
            }
            else -> {
            }
        }
        // The layer visibility inside each card has changed, so all four cards are asked to lay
        // out again.
        weeklyPlan.requestLayout()
        yearlyPlan.requestLayout()
        monthlyPlan.requestLayout()
        yearlyPlanHalloween.requestLayout()
        // Stored last, after the views are updated; the subscribe button reads this value to pick
        // the premium plan.
        selectedPlan = plan
    }

    override fun onBackPressed() {
        // With disable_back set, both the back key and the close button do nothing, so the user
        // must leave through another path such as purchasing.
        if (!intent.getBooleanExtra("disable_back", false)) {
            super.onBackPressed()
        }
    }
}
