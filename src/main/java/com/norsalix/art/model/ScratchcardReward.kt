package com.norsalix.art.model

/**
 * One prize under a scratch card. rewardType: 0 and 1 one or two hints, 2 a picture, 3 the card
 * event, 4 a painting task (taskBrief), 5 an ad ticket, 6 and 7 story props, 8 to 10 subscription
 * discounts (year, month, week).
 */
class ScratchcardReward(val index: Int, val rewardType: Int, val taskBrief: PaintingTaskBrief? = null) {
    companion object {
        fun getTypeForEventReport(rewardType: Int): String = when (rewardType) {
            0, 1 -> "hint"
            2 -> "pic"
            3 -> "card_event"
            4 -> "task"
            5 -> "ad_ticket"
            6, 7 -> "story"
            8, 9, 10 -> "discount"
            else -> "unknown"
        }
    }
}
