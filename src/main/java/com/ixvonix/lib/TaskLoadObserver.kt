package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Gives the finish screen the stored brief when its view model has not delivered one yet. */
class TaskLoadObserver(private val activity: TaskFinishedWithRecommendListActivity, private val taskId: String) :
    SingleObserver<PaintingTaskBrief> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(brief: PaintingTaskBrief) {
        if (activity.taskBrief == null) {
            activity.taskBrief = brief
            activity.isAnimatedTask = brief.isAnimTask
        }
    }

    override fun onError(e: Throwable) {}
}
