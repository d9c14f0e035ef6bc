package com.ixvonix.lib

import android.view.View

/** Click on a fragment's view. Kind 14: the daily list's scroll-to-top button. */
class ViewClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            14 -> {
                (target as DailyLegacyFragment).scrollToTop()
                Analytics.logEvent(BundleUtils.bundleOf("page", "daily"), "ScrollToTop_Button_onClick")
            }
        }
    }
}
