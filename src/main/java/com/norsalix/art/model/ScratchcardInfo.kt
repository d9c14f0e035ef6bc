package com.norsalix.art.model

import com.ixvonix.lib.EventListRepository

/**
 * The scratch-card event, as the server's event list gives it. Every finished task of the event list
 * earns one card; a scratched card shows the prize drawn for it, and a redeemed card is recorded by index.
 */
object ScratchcardInfo {
    private const val CONGRATULATION_CARDS = 100

    class ScratchcardSaveInfo {
        var shownGuideDialog = false
        var shownTabGuide = false
        var shownRule = false
        var shownCongratulation = false
        var submittedEmail = ""
        var scratchedCount = 0
        var rewardedCount = 0
        /** The prize drawn for the next card, -1 until it is drawn. */
        var nextRewardType = -1
        val redeemedIndexList = ArrayList<Int>()
        val cardEventKeyMapping = HashMap<Int, String?>()
        val scratchedTypeList = ArrayList<Int>()
    }

    val scratchcardSaveInfo = ScratchcardSaveInfo()

    private val servedEvent: EventItem?
        get() = EventListRepository.loadedList()?.allEventList?.firstOrNull { it.type == EventType.SCRATCHCARD.type }

    /** The server's scratch-card event; until the event list has loaded, one with no id. */
    val eventItem: EventItem
        get() = servedEvent ?: EventItem(type = EventType.SCRATCHCARD.type)

    private var taskList: List<PaintingTaskBrief> = emptyList()

    /** Scratched cards carry their reward; cards not yet scratched carry type -1. */
    val rewardList: List<ScratchcardReward>
        get() = (0 until scratchcardSaveInfo.rewardedCount).map { index ->
            val type = scratchcardSaveInfo.scratchedTypeList.getOrElse(index) { -1 }
            ScratchcardReward(index, type, if (type == 4) taskList.getOrNull(index % taskList.size.coerceAtLeast(1)) else null)
        }

    fun isEnable(): Boolean = servedEvent?.eventState == EventState.IN_PROGRESS

    fun updateTaskList(list: List<*>) {
        taskList = list.filterIsInstance<PaintingTaskBrief>()
        scratchcardSaveInfo.rewardedCount = taskList.count { it.executeStatus == ExecuteStatus.Done }
    }

    /**
     * The next card's prize (ScratchcardReward's types), drawn once and kept until that card is scratched,
     * among those the app can give now: card-event props only while a card event collects, story keys only
     * while a story chapter does.
     */
    fun getNextScratchRewardType(): Int {
        if (scratchcardSaveInfo.nextRewardType < 0) scratchcardSaveInfo.nextRewardType = (0..10).filter {
            when (it) {
                5 -> CardEventInfo.getLastCollectingEvent() != null
                6, 7 -> StoryChapterEventInfo.getLastCollectingEvent() != null
                else -> true
            }
        }.random()
        return scratchcardSaveInfo.nextRewardType
    }

    /** Scratches the next earned card; null when every earned card is already scratched. */
    fun scratch(): ScratchcardReward? {
        val save = scratchcardSaveInfo
        if (save.scratchedCount >= save.rewardedCount) return null
        save.scratchedTypeList.add(getNextScratchRewardType())
        save.nextRewardType = -1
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
