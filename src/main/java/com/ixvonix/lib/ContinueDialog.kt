package com.ixvonix.lib

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.ExecuteStatus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Offers to continue the painting last in progress: the task is looked up on the io scheduler;
 * with one found, a dialog asks and "continue" opens it (from [from]). [force] shows it again even
 * if it was dismissed this session.
 */
fun showContinueDialog(activity: FragmentActivity, from: String, force: Boolean) {
    if (continueDialogShown && !force) return
    Single.fromCallable { BadgeRepository.getExecuteStates(ExecuteStatus.Processing).mapNotNull { it.taskId } }
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadScheduler.get())
        .subscribe({ ids ->
            val taskId = ids.lastOrNull() ?: return@subscribe
            if (!ActivityUtils.isAlive(activity)) return@subscribe
            continueDialogShown = true
            AlertDialog.Builder(activity)
                .setMessage(R.string.s2_continue_painting)
                .setPositiveButton(R.string.s2_continue) { _, _ -> activity.startActivity(PaintingTaskActivity.simpleIntent(activity, taskId, from)) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }, {})
}

private var continueDialogShown = false
