package com.norsalix.art.model

import java.util.Calendar

/**
 * The Halloween scratch-card event. Every finished task of the event list earns one card; a
 * scratched card shows the next reward of a fixed cycle, and a redeemed card is recorded by index.
 */
object ScratchcardInfo {
    private val REWARD_CYCLE = intArrayOf(0, 2, 5, 1, 4, 6, 3, 8, 0, 2, 7, 9, 5, 4, 1, 10)
    private const val CONGRATULATION_CARDS = 100

    class ScratchcardSaveInfo {
        var shownGuideDialog = false
        var shownTabGuide = false
        var shownRule = false
        var shownCongratulation = false
        var submittedEmail = ""
        var scratchedCount = 0
        var rewardedCount = 0
        val redeemedIndexList = ArrayList<Int>()
        val cardEventKeyMapping = HashMap<Int, String?>()
        val scratchedTypeList = ArrayList<Int>()
    }

    val scratchcardSaveInfo = ScratchcardSaveInfo()

    val eventItem: EventItem = Calendar.getInstance().get(Calendar.YEAR).let { year ->
        EventItem("scratch_card_event", EventType.SCRATCHCARD.type, startDate = "$year/10/15", endDate = "$year/10/31")
    }

    private var taskList: List<PaintingTaskBrief> = emptyList()

    /** Scratched cards carry their reward; cards not yet scratched carry type -1. */
    val rewardList: List<ScratchcardReward>
        get() = (0 until scratchcardSaveInfo.rewardedCount).map { index ->
            val type = scratchcardSaveInfo.scratchedTypeList.getOrElse(index) { -1 }
            ScratchcardReward(index, type, if (type == 4) taskList.getOrNull(index % taskList.size.coerceAtLeast(1)) else null)
        }

    fun isEnable(): Boolean = eventItem.eventState == EventState.IN_PROGRESS

    fun updateTaskList(list: List<*>) {
        taskList = list.filterIsInstance<PaintingTaskBrief>()
        scratchcardSaveInfo.rewardedCount = taskList.count { it.executeStatus == ExecuteStatus.Done }
    }

    fun getNextScratchRewardType(): Int = REWARD_CYCLE[scratchcardSaveInfo.scratchedCount % REWARD_CYCLE.size]

    /** Scratches the next earned card; null when every earned card is already scratched. */
    fun scratch(): ScratchcardReward? {
        val save = scratchcardSaveInfo
        if (save.scratchedCount >= save.rewardedCount) return null
        save.scratchedTypeList.add(getNextScratchRewardType())
        save.scratchedCount++
        return rewardList[save.scratchedCount - 1]
    }

    fun isScratched(index: Int): Boolean = index < scratchcardSaveInfo.scratchedCount

    fun redeem(index: Int) {
        if (!isRedeemed(index)) scratchcardSaveInfo.redeemedIndexList.add(index)
    }

    fun isRedeemed(index: Int): Boolean = index in scratchcardSaveInfo.redeemedIndexList

    fun isRewarded100(): Boolean = scratchcardSaveInfo.rewardedCount >= CONGRATULATION_CARDS

    fun recordCardEventKeyMapping(index: Int, eventKey: String?) {
        scratchcardSaveInfo.cardEventKeyMapping[index] = eventKey
    }

    fun recordShownGuideDialog() { scratchcardSaveInfo.shownGuideDialog = true }
    fun recordShownRule() { scratchcardSaveInfo.shownRule = true }
    fun recordShownCongratulation() { scratchcardSaveInfo.shownCongratulation = true }
    fun recordShownTabGuide() { scratchcardSaveInfo.shownTabGuide = true }
    fun recordSubmitEmail(email: String) { scratchcardSaveInfo.submittedEmail = email }
}
