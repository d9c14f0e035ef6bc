/*
 * Runs when the hint-unlock dialog is confirmed. If a hint ad can be shown for the swim fragment's
 * activity, it shows one with a fresh HintRewardCallback and closes the dialog. Otherwise a
 * failure toast appears and the dialog stays open.
 */
package com.ixvonix.lib

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity

class UnlockHintCallback(private val fragment: SwimEventFragment,
    private val dialog: UnlockHintDialog, private val context: FragmentActivity) : () -> Unit {

    override fun invoke() {
        if (fragment.activity?.let { AdConfig.canShowAd(it, "hint", PaintingTaskActivity.hintAdLocations) } == true) {
            fragment.activity?.let { context ->
                val adCallback = HintRewardCallback(context, RewardState())
                AdConfig.showHintAd(context, null, adCallback)
            }
            dialog.dismissAllowingStateLoss()
        } else {
            ToastHelper.makeText(context, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
