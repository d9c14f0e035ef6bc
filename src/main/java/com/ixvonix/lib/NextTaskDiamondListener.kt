package com.ixvonix.lib

import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleEventColorNextActivity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/** The next-task screen's confirmed diamond purchase: spends the price, stores the unlock off the main thread and opens the task; with too few diamonds only a toast shows. */
class NextTaskDiamondListener(private val activity: ModuleEventColorNextActivity, private val taskId: String) : PurchaseDialog.PurchaseListener {
    override fun onConfirm() {
        if (activity.diamondViewModel.spendDiamonds(if (activity.isSubscribed) activity.taskPrice / 2 else activity.taskPrice)) {
            Completable.fromAction { activity.unlockTaskViewModel.unlockTask(taskId, "diamond") }.subscribeOn(Schedulers.io()).subscribe()
            activity.openNextTask(taskId)
        } else {
            ToastHelper.makeText(activity, R.string.diamond_insufficient, Toast.LENGTH_LONG).show()
        }
    }
}
