/*
 * Shows a subscription store with weekly, yearly and monthly plan cards, keeps exactly one card
 * highlighted, and buys the highlighted plan when the subscribe button is tapped. initViews binds
 * the views, picks the starting plan from the highlight_sku extra, and then either shows a privacy
 * dialog that cannot be cancelled or records the promotion timestamp at once. Prices reach the
 * cards later through the listener from getPriceListener. selectPlan is the only shown method that
 * swaps the card layers and sets selectedPlan, which the subscribe button reads. The companion
 * builds the launch intent and wraps startActivity with a click-detection hook.
 */
package com.norsalix.art.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.FontConstants.FontLoader
import com.ixvonix.lib.PlanType
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.PrivacyPolicyDialog
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.ToastHelper
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

class ChristmasPromotionActivity : BaseStoreActivity() {
    /**
     * Each price is written to both the normal and the selected layer of its card, so the text is
     * right whichever layer selectPlan is showing.
     */
    override fun getPriceListener(): BaseStoreActivity.PriceListener = object : BaseStoreActivity.PriceListener {
        override fun onPricesLoaded(map: HashMap<String, ProductDetails>) {
            // Keys are matched exactly against the three SKU strings; any other key in the map is
            // ignored, and a SKU missing from the map leaves its card's price text as the layout
            // set it.
            for ((key, value) in map) {
                when (key) {
                    "4.99usd_week" -> {
                        tvWeeklyPlanPriceNormal.text = value.price
                        tvWeeklyPlanPriceSelected.text = value.price
                    }
                    "89.99usd_year" -> {
                        tvYearlyPlanPriceNormal.text = value.price
                        tvYearlyPlanPriceSelected.text = value.price
                        // The original price comes from BaseStoreActivity.formatOriginalPrice and
                        // fills the struck-through text on both yearly layers.
                        val originalPrice = BaseStoreActivity.formatOriginalPrice(
                            value
                        )
                        tvYearlyPlanOriginalPriceNormal.text = originalPrice
                        tvYearlyPlanOriginalPriceSelected.text = originalPrice
                        // This replaces the fixed amount that initViews wrote into the subscribe
                        // description, so that text shows the loaded yearly price once prices
                        // arrive.
                        tvSubscribeBtnDescription.text =
                            getString(R.string.christmas_promotion_store_btn_subscribe_description, value.price)
                    }
                    "12.99usd_month" -> {
                        tvMonthlyPlanPriceNormal.text = value.price
                        tvMonthlyPlanPriceSelected.text = value.price
                    }
                }
            }
        }
    }

    lateinit var tvTopTitle: AppCompatTextView
    lateinit var weeklyPlan: View
    lateinit var yearlyPlan: View
    lateinit var monthlyPlan: View

    /**
     * Each card stacks a normal and a selected layer; selectPlan shows one and hides the other,
     * and the price views are looked up inside the card so the shared ids resolve per card.
     */
    lateinit var weeklyPlanNormal: View
    lateinit var weeklyPlanSelected: View
    lateinit var tvWeeklyPlanPriceNormal: AppCompatTextView
    lateinit var tvWeeklyPlanPriceSelected: AppCompatTextView

    lateinit var yearlyPlanNormal: View
    lateinit var yearlyPlanSelected: View
    lateinit var tvYearlyPlanPriceNormal: AppCompatTextView
    lateinit var tvYearlyPlanPriceSelected: AppCompatTextView
    lateinit var tvYearlyPlanOriginalPriceNormal: AppCompatTextView
    lateinit var tvYearlyPlanOriginalPriceSelected: AppCompatTextView

    lateinit var monthlyPlanNormal: View
    lateinit var monthlyPlanSelected: View
    lateinit var tvMonthlyPlanPriceNormal: AppCompatTextView
    lateinit var tvMonthlyPlanPriceSelected: AppCompatTextView

    lateinit var tvSubscribeBtnText: AppCompatTextView
    lateinit var tvSubscribeBtnDescription: AppCompatTextView
    lateinit var tvSubscribeRenewalDescription: AppCompatTextView
    /**
     * These two content blocks are found by resource name at runtime; selectPlan shows the svip
     * block only for the yearly plan and the vip block otherwise.
     */
    lateinit var planContentVip: View
    lateinit var planContentSvip: View

    /**
     * Null until selectPlan first runs; the subscribe button does nothing while it is null.
     */
    var selectedPlan: PlanType? = null

    /**
     * Returns null when the activity has no intent or no "from" extra; createIntent defaults this
     * extra to "vip".
     */
    override fun getFromSource(): String? = intent?.getStringExtra("from")

    override fun finish() {
        super.finish()
        // createIntent always sets this extra to false, so the list screen opens only for an
        // intent that set it to true some other way.
        val launchTaskListActivity = intent.getBooleanExtra("launch_task_list_activity", false)
        if (launchTaskListActivity) {
            // All extras of this intent are copied onto the new one, including
            // launch_task_list_activity itself.
            safedkStartActivity(this, Intent(this, PaintingTaskListActivity::class.java).putExtras(intent))
        }
    }

    override fun getPageName() = "ChristmasPage"
    /**
     * Store events are ignored on this page.
     */
    override fun onStoreEvent(id: Int) = Unit

    override fun initViews() {
        setContentView(R.layout.activity_christmas_promotion)

        // The close button leaves the page even where disable_back blocks the back key.
        findViewById<AppCompatImageView>(R.id.iv_close_btn).setOnClickListener {
            finish()
        }

        tvTopTitle = findViewById(R.id.tv_top_title)
        // The title and its shadow view get the same typeface so the two texts line up.
        tvTopTitle.typeface = FontLoader.loadTypeface(this, "Exo2-Black.ttf")
        tvTopTitle.post {  }
        findViewById<AppCompatTextView>(R.id.tv_top_title_shadow).run {
            typeface = FontLoader.loadTypeface(this@ChristmasPromotionActivity, "Exo2-Black.ttf")
        }

        // getIdentifier looks the id up by name in this package instead of using a compiled R.id
        // constant.
        planContentVip = findViewById(
            resources.getIdentifier("cl_plan_content_vip", "id", packageName)
        )
        planContentSvip = findViewById(
            resources.getIdentifier("cl_plan_content_svip", "id", packageName)
        )

        weeklyPlan = findViewById(R.id.layout_plan_week)
        // The price view ids repeat in every card, so each lookup is scoped to its card view
        // rather than to the whole activity.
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
            selectPlan(PlanType.YEARLY)
        }
        // strike through the original yearly price
        tvYearlyPlanOriginalPriceSelected.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvYearlyPlanOriginalPriceNormal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        tvMonthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        monthlyPlan.setOnClickListener {
            selectPlan(PlanType.MONTHLY)
        }

        findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button).run {
            setOnClickListener {
                // The early return keeps a tap from starting a purchase before any plan has been
                // selected.
                val plan = selectedPlan ?: return@setOnClickListener
                purchase(plan)
            }
        }
        tvSubscribeBtnText = findViewById(R.id.tv_subscribe_button_text)
        tvSubscribeBtnDescription = findViewById(R.id.iv_subscribe_description)
        tvSubscribeRenewalDescription = findViewById(R.id.iv_subscribe_renewal_description)
        // Fixed starting text, shown until the yearly price loads and the price listener
        // overwrites it.
        tvSubscribeBtnDescription.text =
            getString(R.string.christmas_promotion_store_btn_subscribe_description, "\$59.99")

        findViewById<AppCompatTextView>(R.id.tv_terms_of_service).setOnClickListener {
            openUrl(SettingsActivity.URL_TERMS_OF_USE)
        }
        findViewById<AppCompatTextView>(R.id.tv_privacy_policy).setOnClickListener {
            openUrl(SettingsActivity.URL_PRIVACY)
        }

        // The highlight_sku extra uses the same SKU strings as the price map; a missing or unknown
        // value selects the yearly plan. For example "12.99usd_month" selects MONTHLY, hiding the
        // subscribe description.
        when (intent.getStringExtra("highlight_sku")) {
            "4.99usd_week" -> selectPlan(PlanType.WEEKLY)
            "89.99usd_year" -> selectPlan(PlanType.YEARLY)
            "12.99usd_month" -> selectPlan(PlanType.MONTHLY)
            else -> selectPlan(PlanType.YEARLY)
        }
        // Both branches record the promotion timestamp and then call FeatureInstaller.syncData. In
        // the dialog branch this happens only on agreement, and the dialog cannot be dismissed
        // otherwise.
        if (PrivacyPolicyDialog.canShow(this)) {
            val dialog = PrivacyPolicyDialog()
            dialog.isCancelable = false
            dialog.listener = object : PrivacyPolicyDialog.Listener {
                override fun onPrivacyPolicyClick() {
                    try {
                        // A generic view intent, so any installed browser can open the policy
                        // page.
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("https://docs.example/paint_color_privacy.html")
                        safedkStartActivity(this@ChristmasPromotionActivity, intent)
                    } catch (e: ActivityNotFoundException) {
                        // safedkStartActivity passes the intent to startActivity, which throws
                        // ActivityNotFoundException when nothing can handle it; that lands here
                        // and shows a toast instead of crashing.
                        ToastHelper.makeText(
                            this@ChristmasPromotionActivity,
                            R.string.toast_message_no_browser,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onAgree() {
                    // Agreement is saved before the timestamp so that both are written before
                    // syncData runs.
                    PrefsUtils.putBoolean(this@ChristmasPromotionActivity, "prefPrivacyPolicyDialogAgreed", true)
                    PrefsUtils.putLong(
                        this@ChristmasPromotionActivity,
                        "prefLastChristmasPromotionTimestamp",
                        System.currentTimeMillis()
                    )
                    FeatureInstaller.syncData(this@ChristmasPromotionActivity, "type_shared_preference")
                }
            }
            dialog.show(supportFragmentManager, "privacy_policy_dialog")
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Below API 26 the timestamp goes through PrefsUtils with the value first and the key
            // second; from 26 on it is written straight into the "misc_prefs" file.
            if (Build.VERSION.SDK_INT < 26) {
                PrefsUtils.putLong(currentTimeMillis, "prefLastChristmasPromotionTimestamp")
            } else {
                val sharedPreferences: SharedPreferences =
                    applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so syncData on the next line runs without waiting for the disk
                // write.
                sharedPreferences.edit().putLong("prefLastChristmasPromotionTimestamp", currentTimeMillis).apply()
            }
            FeatureInstaller.syncData(this, "type_shared_preference")
        }
    }

    override fun onBackPressed() {
        // Back is swallowed entirely when the launcher asked for it; the close button still leaves.
        if (intent.getBooleanExtra("disable_back", false)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Every branch sets all six card layers, so no earlier selection survives: the chosen card
     * shows its selected layer and the other two show their normal layers.
     */
    fun selectPlan(plan: PlanType) {
        when (plan) {
            PlanType.WEEKLY -> {
                // INVISIBLE rather than GONE keeps the hidden layer's space, so the card keeps its
                // size when the selection changes.
                weeklyPlanNormal.visibility = View.INVISIBLE
                weeklyPlanSelected.visibility = View.VISIBLE
                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                // The subscribe description, which carries the yearly price, is shown only for the
                // yearly plan and removed from layout for the other two.
                tvSubscribeBtnDescription.visibility = View.GONE
                planContentVip.visibility = View.VISIBLE
                planContentSvip.visibility = View.INVISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_btn_subscribe)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_weekly)
            }
            PlanType.YEARLY -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE
                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = View.VISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                tvSubscribeBtnDescription.visibility = View.VISIBLE
                planContentVip.visibility = View.INVISIBLE
                planContentSvip.visibility = View.VISIBLE

                // The yearly plan has its own button label; weekly and monthly share the generic
                // one.
                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_yearly)

            }
            PlanType.MONTHLY -> {
                weeklyPlanNormal.visibility = View.VISIBLE
                weeklyPlanSelected.visibility = View.INVISIBLE
                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE
                tvSubscribeBtnDescription.visibility = View.GONE
                planContentVip.visibility = View.VISIBLE
                planContentSvip.visibility = View.INVISIBLE

                tvSubscribeBtnText.text = getString(R.string.christmas_promotion_btn_subscribe)
                tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_monthly)


            }
            else -> {}
        }
        // Each card is asked to measure and lay out again after its layers changed visibility.
        weeklyPlan.requestLayout()
        yearlyPlan.requestLayout()
        monthlyPlan.requestLayout()
        // Set last, after the views, and also when the plan matches no branch, so the button then
        // buys a plan whose card layers were left as they were.
        selectedPlan = plan
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Every touch is reported to DetectTouchUtils before normal dispatch, and the result of
        // the normal dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }

    companion object IntentFactory {
        /**
         * disableBack, highlightSku, extras and from are used only when the promotion store flag
         * is off; when it is on, the intent carries no extras at all.
         */
        fun createIntent(
            context: Context, disableBack: Boolean,
            highlightSku: String? = null,
            extras: Intent? = null, from: String = "vip"
        ): Intent {
            val intent: Intent
            if (BaseStoreActivity.showPromotionStore) {
                intent = Intent(context, HalloweenPromotionStoreActivity::class.java)
            } else {
                val halloweenStore: Boolean = AppConfig.halloweenStore
                // With the promotion store flag off, AppConfig.halloweenStore chooses between the
                // Halloween page and this one; both get the same extras.
                val storeActivity =
                    if (halloweenStore) HalloweenPromotionActivity::class.java else ChristmasPromotionActivity::class.java
                intent = Intent(context, storeActivity)
                    .putExtra("immediate_result", true)
                    .putExtra("disable_back", disableBack)
                    .putExtra("from", from)
                    .putExtra("launch_task_list_activity", false)


                if (highlightSku != null) {
                    intent.putExtra("highlight_sku", highlightSku)
                }
                // extras are copied after the fixed keys, so an entry with the same key wins:
                // extras holding "from" = "menu" replace the from argument, and one holding
                // launch_task_list_activity = true makes finish() open the list screen.
                if (extras != null) {
                    intent.putExtras(extras)
                }
            }
            return intent
        }

        // SafeDK brand-safety hook around startActivity
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is logged and then dropped without starting anything.
            if (intent == null) {
                return
            }
            // The intent is passed to the ad-click check before it is started, so each launch made
            // through this helper is seen by that check.
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }
}
