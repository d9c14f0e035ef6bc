package com.ixvonix.lib

import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The module screen's confirmed diamond purchase of one task: spends the price, stores the unlock
 * off the main thread and opens the task; with too few diamonds only a toast shows.
 */
class DiamondConfirmCallback(
    private val activity: ModuleDetailActivity,
    private val price: Int,
    private val task: PaintingTaskBrief
) : PurchaseDialog.PurchaseListener {
    override fun onConfirm() {
        if (activity.diamondViewModel?.spendDiamonds(price) == true) {
            Completable.fromAction { activity.unlockTaskViewModel.unlockTask(task.id, "diamond") }
                .subscribeOn(Schedulers.io()).subscribe()
            activity.startTaskActivity(task)
        } else {
            ToastHelper.makeText(activity, R.string.diamond_insufficient, Toast.LENGTH_LONG).show()
        }
    }
}
