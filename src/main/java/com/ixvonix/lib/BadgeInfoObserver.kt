package com.ixvonix.lib

import android.app.Activity
import androidx.lifecycle.Observer
import io.reactivex.schedulers.Schedulers

/** A picture opened while a badge quest holds it is recorded as in progress for that quest. */
class BadgeInfoObserver(private val activity: Activity, private val taskId: String) : Observer<List<BadgeQuestData>> {
    override fun onChanged(value: List<BadgeQuestData>) {
        if (value.any { it.taskIds.contains(taskId) && !it.unlockedTaskIds.contains(taskId) }) {
            Schedulers.io().scheduleDirect { BadgeRepository.recordBadgeTask(taskId) }
        }
    }
}
