package com.ixvonix.lib

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R

/**
 * The hint shop as a dialog: 50 hints, unlimited hints, or one hint for a rewarded ad (a spinner
 * shows while the ad loads). Bought and rewarded hints go to the hint view model.
 */
class HintFragment : BaseDialogFragment() {
    lateinit var pbAdLoading: View
    lateinit var hintAnimator: ValueAnimator
    lateinit var hintViewModel: HintRewardViewModel
    @JvmField var adLoadTimer: CountDownTimer? = null
    @JvmField var isPurchasing = false
    @JvmField var rewardEarned = false
    private var pendingProduct: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_hint, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        hintViewModel = ViewModelProvider(activity)[HintRewardViewModel::class.java]
        pbAdLoading = view.findViewById(R.id.pb_ad_loading)
        val adPlan = view.findViewById<View>(R.id.hint_plan_ad)
        hintAnimator = ObjectAnimator.ofFloat(adPlan, View.ALPHA, 1f, 0.5f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
        }
        adPlan.setOnClickListener(ViewClickDispatcher(this, 11))
        view.findViewById<View>(R.id.hint_plan50).setOnClickListener(ClickHandler5(this, 15))
        view.findViewById<View>(R.id.hint_plan_unlimited).setOnClickListener(TabClickListener2(this, 12))
        view.findViewById<View>(R.id.iv_close_btn).setOnClickListener(SwitchClickListener(this, 13))
        ViewModelProvider(activity)[BillingViewModel::class.java].purchaseLiveData.observe(viewLifecycleOwner) { code ->
            val product = pendingProduct ?: return@observe
            isPurchasing = false
            pendingProduct = null
            val merchandise = MerchandiseCatalog.find(product)
            if (code != 0) {
                ToastHelper.makeText(activity, R.string.store_purchase_not_completed, Toast.LENGTH_SHORT).show()
            } else if (merchandise?.type == MerchandiseCatalog.TYPE_HINT) {
                hintViewModel.addHints(merchandise.count)
                applyReward(this, merchandise.count)
            }
        }
    }

    /** The ad is on its way: the spinner shows. */
    fun prepareAd() {
        pbAdLoading.visibility = View.VISIBLE
    }

    fun purchase(productInfo: ProductInfo) {
        val activity = activity ?: return
        isPurchasing = true
        pendingProduct = productInfo.sku
        ViewModelProvider(activity)[BillingViewModel::class.java].purchase(activity, productInfo.sku!!, productInfo.skuType ?: "inapp")
    }

    companion object {
        /** The request code the hint shop is opened with. */
        const val REQUEST_CODE = 101

        /** The rewarded ad has closed: the spinner, the pulse and the load wait stop. */
        @JvmStatic
        fun onRewardAdClosed(fragment: HintFragment) {
            fragment.pbAdLoading.visibility = View.GONE
            fragment.hintAnimator.cancel()
            fragment.adLoadTimer?.cancel()
        }

        /** Shows the hints just granted and closes the shop. */
        @JvmStatic
        fun applyReward(fragment: HintFragment, count: Int) {
            val context = fragment.context ?: return
            ToastHelper.makeText(context, context.getString(R.string.achievement_task_list_get_hint_animation, count), Toast.LENGTH_SHORT).show()
            fragment.dismissAllowingStateLoss()
        }
    }
}
