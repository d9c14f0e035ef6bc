package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity

/** Click listener whose kind picks the action; kind 4 opens the diamond store from the screen's activity. */
class ActivityClickListener(private val kind: Int, private val target: Any?, private val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                // Callers pass the activity first or second.
                val activity = (target as? FragmentActivity) ?: extra as FragmentActivity
                if (PromotionStoreDialog.isIabDiamondEnabled(activity)) {
                    PromotionStoreDialog.newInstance("library").show(activity.supportFragmentManager, "promotion_store_dialog")
                }
                // Logged even when the store is off.
                Analytics.logEvent("Library_DiamondStore_onClick")
            }
        }
    }
}
