package com.ixvonix.lib

/**
 * A badge quest as stored on the device (one row of the badge table): its texts and images, the
 * first (hint) and second (ad) rewards with whether each was claimed (0 or 1), and its task ids,
 * each list stored joined with ", ".
 */
class BadgeQuestData @JvmOverloads constructor(
    @JvmField var id: String? = null,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null,
    @JvmField var imageUrl: String? = null,
    @JvmField var img2: String? = null,
    @JvmField var openedAt: Long = 0L,
    @JvmField var firstRewardCount: Int = 0,
    @JvmField var firstRewardClaimed: Int = 0,
    @JvmField var secondRewardCount: Int = 0,
    @JvmField var secondRewardClaimed: Int = 0,
    @JvmField var taskIdList: String? = null,
    @JvmField var inProgressTaskIdList: String? = null,
    @JvmField var finishedTaskIdList: String? = null,
    @JvmField var collectedTime: Long? = null
) {
    /** The task the first (hint) reward is given for. */
    @JvmField var hintTaskId: String? = null

    val taskIds: List<String>
        get() = split(taskIdList)

    /** Tasks unlocked (started) in the quest; a finished task stays listed, and readers check finishedTaskIds first. */
    val unlockedTaskIds: List<String>
        get() = split(inProgressTaskIdList)

    val finishedTaskIds: List<String>
        get() = split(finishedTaskIdList)

    /** Every task of the quest is finished. */
    fun isCompleted() = finishedTaskIds.containsAll(taskIds)

    private fun split(ids: String?) = ids?.split(", ")?.filter { it.isNotEmpty() } ?: emptyList()
}
