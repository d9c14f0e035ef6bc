/*
 * Tracks the princess event's hearts and unlocked tasks in one shared instance, princessEventInfo.
 * Hearts go up through addHeart and down by HEARTS_PER_UNLOCK for each unlock.
 */
package com.norsalix.art.model

/** The princess event: hearts from hints and tasks; HEARTS_PER_UNLOCK hearts unlock one of its tasks. */
class PrincessEventInfo {
    var heartCount = 0
        private set
    var taskIdList: List<String> = emptyList()
        private set
    val unlockedTaskIdList = ArrayList<String>()

    /**
     * Stays false while the task list is empty.
     */
    val isAllUnlocked: Boolean
        get() = taskIdList.isNotEmpty() && unlockedTaskIdList.containsAll(taskIdList)

    fun updateTaskIdList(list: List<String>) {
        taskIdList = list
    }

    fun addHeart(count: Int) {
        heartCount += count
    }

    /**
     * No balance check is made here: 450 hearts become 150, and 200 would become -100.
     */
    fun consumeHeart() {
        heartCount -= HEARTS_PER_UNLOCK
    }

    /**
     * Skips an id already present, so each unlocked task appears once.
     */
    fun recordTaskUnlocked(taskId: String) {
        if (taskId !in unlockedTaskIdList) unlockedTaskIdList.add(taskId)
    }

    companion object {
        const val HEARTS_PER_UNLOCK = 300
        val princessEventInfo = PrincessEventInfo()
    }
}
