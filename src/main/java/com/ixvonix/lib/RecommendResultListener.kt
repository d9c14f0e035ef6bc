package com.ixvonix.lib

import android.app.Activity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Once the recommended [brief] is saved, it opens from the task detail, unless [activity] is gone. */
class RecommendResultListener(
    private val taskManager: TaskDetailDialogFragment,
    private val brief: PaintingTaskBrief,
    private val activity: Activity
) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        if (!activity.isFinishing) taskManager.openRecommendedTask(0, brief, taskManager.source)
    }

    override fun onError(e: Throwable) = e.printStackTrace()
}
