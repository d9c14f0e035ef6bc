/*
 * Builds the launch promotion dialog on the shared store screen base. initViews inflates the
 * layout, looks up the title, price and loading views, and wires the close, buy, terms and privacy
 * clicks to the library's click classes. The price listener fills in only the promotion's own
 * product price, and showLoading and hideLoading show or hide the loading overlay. Back closes the
 * promotion unless the launching intent set disable_back.
 */
package com.norsalix.art.activity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.ActionRunnable
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.PromotionManager
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.ViewClickRouter

/** The promotion shown at launch as a dialog: one product, its price, a buy button and close. */
class DialogStylePromotionStoreActivity : BaseStoreActivity() {

    lateinit var tvTopTitle: AppCompatTextView
    private lateinit var tvPrice: AppCompatTextView
    private lateinit var loadView: View

    override fun getPageName() = "DialogPromotionPage"

    override fun getPriceListener() = object : PriceListener {
        override fun onPricesLoaded(map: HashMap<String, ProductDetails>) {
            // Only the entry under the promotion's product id is used; if the loaded map lacks it,
            // the price text keeps its layout value.
            map[PromotionManager.getProductId()]?.let { tvPrice.text = it.price }
        }
    }

    override fun showLoading() {
        loadView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadView.visibility = View.GONE
    }

    override fun initViews() {
        setContentView(R.layout.activity_dialog_style_promotion_store)
        tvTopTitle = findViewById(R.id.tv_top_title)
        // Posted, so it runs on a later pass of the main thread, after the title view is attached
        // and laid out.
        tvTopTitle.post(ActionRunnable(this, 6))
        tvPrice = findViewById(R.id.tv_price)
        loadView = findViewById(R.id.loading)
        findViewById<View>(R.id.iv_close_btn).setOnClickListener(ActionClickListener(this, 3))
        findViewById<View>(R.id.cl_subscribe_button).setOnClickListener(ViewClickRouter(this, 2))
        findViewById<View>(R.id.tv_terms_of_service).setOnClickListener(ClickRouter(this, 5))
        findViewById<View>(R.id.tv_privacy_policy).setOnClickListener(SwitchClickListener(this, 5))
    }

    override fun onBackPressed() {
        // With disable_back true the press is swallowed: neither closePromotion nor the default
        // back handling runs, so the dialog stays open.
        if (!intent.getBooleanExtra("disable_back", false)) {
            closePromotion()
            super.onBackPressed()
        }
    }
}
