/*
 * Builds the hint shop on the shared store screen base. initViews inflates the layout, wires
 * close, terms and privacy, and binds three paid plans and one ad plan through bindHintPlan. Each
 * paid plan's action text view is stored in priceViews under its product id, and the price
 * listener later writes each loaded price into the matching view. updateHintCount writes the given
 * count into the counter text.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.ViewClickDispatcher

/** The hint shop: hint packs, unlimited hints and a hint for a video; the granted hints are shown. */
class HintsStoreActivity : BaseStoreActivity() {

    private lateinit var loadView: View
    private lateinit var tvHintCount: AppCompatTextView
    /**
     * Keyed by product id; the price listener ignores any loaded product whose id has no entry
     * here.
     */
    private val priceViews = HashMap<String, AppCompatTextView>()

    override fun getPageName() = "HintStore"

    override fun getFromSource(): String? = null

    override fun getPriceListener() = object : PriceListener {
        override fun onPricesLoaded(map: HashMap<String, ProductDetails>) {
            for ((key, value) in map) priceViews[key]?.text = value.price
        }
    }

    override fun showLoading() {
        loadView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadView.visibility = View.GONE
    }

    override fun updateHintCount(hintCount: Int) {
        tvHintCount.text = getString(R.string.achievement_task_list_get_hint_animation, hintCount)
    }

    override fun initViews() {
        setContentView(R.layout.activity_hints_store)
        loadView = findViewById(R.id.loading)
        tvHintCount = findViewById(R.id.tv_hint_count)
        findViewById<View>(R.id.iv_close_btn).setOnClickListener(ViewClickDispatcher(this, 8))
        findViewById<View>(R.id.tv_terms_of_service).setOnClickListener(ClickHandler5(this, 5))
        findViewById<View>(R.id.tv_privacy_policy).setOnClickListener { openUrl(SettingsActivity.URL_PRIVACY) }
        bindPlan(R.id.hint_plan12, "1.99usd_12hints")
        bindPlan(R.id.hint_plan50, "5.99usd_50hints")
        bindPlan(R.id.hint_plan_unlimited, "9.99usd_unlimitedhints")
        // The ad plan passes a null id and type and gets no entry in priceViews, so no price is
        // ever written to it.
        bindHintPlan(findViewById(R.id.hint_plan_ad), null, null)
    }

    private fun bindPlan(id: Int, productId: String) {
        val plan = findViewById<View>(id)
        priceViews[productId] = plan.findViewById(R.id.tv_action)
        // Every paid plan is registered for its price first and then bound with the one-time
        // product type "inapp".
        bindHintPlan(plan, productId, "inapp")
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, HintsStoreActivity::class.java)
    }
}
