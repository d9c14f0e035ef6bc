package com.norsalix.art.model

/** A badge quest: its texts, images and the tasks (resList) that earn it. */
class Badge(
    var id: String? = null,
    var name: String? = null,
    var description: String? = null,
    var img: String? = null,
    var img2: String? = null,
    var resList: List<PaintingTaskBrief> = emptyList(),
    var openedAt: Long? = null,
    /** The hints the quest's first reward gives, and the ad tickets its second gives. */
    var hintRewardCount: Int? = null,
    var adRewardCount: Int? = null
) {
    /** The ids of the quest's tasks. */
    val taskIdList: List<String>
        get() = resList.map { it.id }
}
