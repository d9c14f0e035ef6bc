package com.ixvonix.lib

/**
 * A badge quest as stored in table badge_quest: the badge, when it opened, its reward counts and
 * whether they were given, and its task id lists (joined into one string each).
 */
class BadgeQuestData @JvmOverloads constructor(
    @JvmField var id: String?,
    @JvmField var name: String? = null,
    @JvmField var description: String? = null,
    @JvmField var img: String? = null,
    @JvmField var img2: String? = null,
    @JvmField var openedAt: Long = 0L,
    @JvmField var hintRewardCount: Int = 0,
    @JvmField var hintRewarded: Int = 0,
    @JvmField var adRewardCount: Int = 0,
    @JvmField var adRewarded: Int = 0,
    @JvmField var taskIds: String? = null,
    @JvmField var inProgressTaskIds: String? = null,
    @JvmField var finishedTaskIds: String? = null,
    @JvmField var collectedTime: Long? = null
)
