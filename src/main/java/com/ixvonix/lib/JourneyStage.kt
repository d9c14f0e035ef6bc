package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One stage of the Halloween journey: a theme (stageKey) of tasks that opens on its unlock date
 * ("year.month.day") and is completed once every one of its tasks is painted.
 */
class JourneyStage(
    val stage: Int,
    val stageKey: String,
    val themeName: String,
    val unlockDate: String,
    val taskIds: List<String>
) {
    val locked = MutableLiveData(
        System.currentTimeMillis() < (SimpleDateFormat("yyyy.M.d", Locale.US).parse(unlockDate)?.time ?: 0L)
    )

    fun getStageName(context: Context): String = themeName

    fun isCompleted(context: Context): Boolean =
        taskIds.isNotEmpty() && PrefsUtils.getStringSet(context, PREF_FINISHED_TASKS).containsAll(taskIds)

    companion object {
        private const val PREF_FINISHED_TASKS = "prefJourneyFinishedTaskIds"

        /** The journey's stages in order, as the journey screen last received them. */
        @JvmField
        val stages = ArrayList<JourneyStage>()

        @JvmStatic
        fun findByStage(stage: Int): JourneyStage? = stages.firstOrNull { it.stage == stage }

        /** Records a painted task when it belongs to a journey stage. */
        @JvmStatic
        fun markTaskFinished(context: Context, taskId: String?) {
            if (taskId == null || stages.none { taskId in it.taskIds }) return
            val finished = PrefsUtils.getStringSet(context, PREF_FINISHED_TASKS)
            finished.add(taskId)
            PrefsUtils.putStringSet(context, PREF_FINISHED_TASKS, finished)
        }
    }
}
