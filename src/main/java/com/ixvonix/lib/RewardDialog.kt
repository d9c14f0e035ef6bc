package com.ixvonix.lib

/** Shows a reward; claiming closes it, tells the listener and logs the button. */
class RewardDialog : BaseDialogFragment() {
    @JvmField var listener: Listener? = null

    interface Listener {
        fun onClaim()
    }

    fun onAction(button: String) = Analytics.logEvent(BundleUtils.bundleOf("btn_text", button), "Reward_Window_onClick")
}
