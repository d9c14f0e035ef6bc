/*
 * Holds the racing event's progress in one shared instance, reached through
 * getFuriousRacingEventInfo. Callers set the task ids, add each finished id to the set, then read
 * isFinishedAllTasks.
 */
package com.norsalix.art.model

/** The racing event: finishing all of its tasks unlocks the poster. */
class FuriousRacingEventInfo {
    var taskIdList: List<String> = emptyList()
        private set
    val finishedTaskIdSet = LinkedHashSet<String>()
    var unlockFirstPic = false
        private set

    /**
     * An empty task list never counts as finished, so nothing completes before updateTaskIdList
     * runs.
     */
    val isFinishedAllTasks: Boolean
        get() = taskIdList.isNotEmpty() && finishedTaskIdSet.containsAll(taskIdList)

    fun updateTaskIdList(list: List<String>) {
        taskIdList = list
    }

    fun recordUnlockFirstPic() {
        unlockFirstPic = true
    }

    companion object {
        private val furiousRacingEventInfo = FuriousRacingEventInfo()

        fun getFuriousRacingEventInfo(): FuriousRacingEventInfo = furiousRacingEventInfo
    }
}
