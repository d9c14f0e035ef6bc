package com.ixvonix.lib

/** The promotion dialog: each plan button asks the listener to buy, logs the plan and closes. */
class PromotionDialog : BaseDialogFragment() {
    @JvmField var listener: Listener? = null

    interface Listener {
        fun onPurchase()
    }

    fun logClick(plan: String) {
        Analytics.logEvent(BundleUtils.bundleOf("btn", plan), "Promotion_Dialog_onClick")
    }

    fun close() = dismissAllowingStateLoss()
}
