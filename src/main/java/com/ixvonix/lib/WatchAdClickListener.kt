package com.ixvonix.lib

import android.view.View

/** The scratch-card dialog's "later" button: closes the dialog (kind names the call site). */
class WatchAdClickListener(private val dialog: ScratchcardRewardDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissAllowingStateLoss()
        Analytics.logEvent(BundleUtils.bundleOf("button", "later"), "HalloweenScratch_ScratchDialog_onClick")
    }
}
