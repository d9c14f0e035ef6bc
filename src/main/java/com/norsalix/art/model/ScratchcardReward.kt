package com.norsalix.art.model

/**
 * One prize under a scratch card, as the scratch area shows it. rewardType: 0 and 1 one or two hints,
 * 2 an ad ticket, 3 thanks (no prize), 4 a picture (taskBrief), 5 the card event's props, 6 and 7
 * story keys, 8 to 10 subscription discounts (year, month, week).
 */
class ScratchcardReward(val index: Int, val rewardType: Int, val taskBrief: PaintingTaskBrief? = null) {
    companion object {
        fun getTypeForEventReport(rewardType: Int): String = when (rewardType) {
            0, 1 -> "hint"
            2 -> "ad_ticket"
            3 -> "thanks"
            4 -> "pic"
            5 -> "card_event"
            6, 7 -> "story"
            8, 9, 10 -> "discount"
            else -> "unknown"
        }
    }
}
