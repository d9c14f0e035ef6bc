package com.norsalix.art.model

/**
 * The story props pool shared by every story event: painting a story task adds its reward count,
 * story steps spend from it.
 */
class CommonStoryEventInfo {
    var rewardCount = 0
        private set

    /** Props each story task earns when finished, by task id. */
    val taskRewardMap = HashMap<String, Int>()

    fun getRewardCountByTaskId(taskId: String?): Int = taskRewardMap[taskId] ?: 0

    /** Adds count props (a negative count spends them) and returns the new total. */
    fun addReward(count: Int): Int {
        rewardCount += count
        return rewardCount
    }

    fun hasEnoughReward(needed: Int): Boolean = rewardCount >= needed

    companion object {
        val commonStoryEventInfo = CommonStoryEventInfo()

        /** Collecting runs while any story chapter event still has steps to unlock. */
        fun isEnableCollecting(): Boolean =
            StoryChapterEventInfo.getStoryChapterInfoMap().values.any { !it.isCollectedAll }

        /** Moves the props the story chapter events still hold on their own into the shared pool. */
        fun migrate() {
            StoryChapterEventInfo.getStoryChapterInfoMap().values.forEach {
                commonStoryEventInfo.addReward(it.storyChapterEventSaveInfo.rewardCount)
                it.storyChapterEventSaveInfo.rewardCount = 0
            }
        }
    }
}
