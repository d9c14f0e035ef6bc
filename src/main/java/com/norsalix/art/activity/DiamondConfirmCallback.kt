package com.norsalix.art.activity

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.ToastHelper
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The finish screen's confirmed diamond purchase of a recommended task: spends the price, then
 * records the unlock and opens the task; with too few diamonds only a toast shows.
 */
class DiamondConfirmCallback(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val price: Int,
    private val callbacks: TaskFinishedWithRecommendListActivity.RecommendCardCallbacks,
    private val task: PaintingTaskBrief,
    private val context: FragmentActivity
) : PurchaseDialog.PurchaseListener {
    override fun onConfirm() {
        if (activity.diamondViewModel.spendDiamonds(price)) {
            callbacks.loadTaskAsync(task)
        } else {
            ToastHelper.makeText(context, R.string.diamond_insufficient, Toast.LENGTH_LONG).show()
        }
    }
}
