package com.norsalix.art.model

import com.ixvonix.lib.Zodiac

/**
 * The constellation (gacha) event: stars buy a random constellation, which unlocks its task;
 * painting every constellation task completes the event. Times are epoch milliseconds.
 */
class ConstellationInfo {
    var startAt = 0L
    var endAt = 0L
    var starCount = 0
    var shownFinishDialog = false
    private val redeemedSet = LinkedHashSet<Zodiac>()
    private val finishedSet = LinkedHashSet<Zodiac>()

    val isAllFinished: Boolean
        get() = finishedSet.size == Zodiac.values().size

    fun isInInterval(): Boolean = System.currentTimeMillis() in startAt..endAt

    fun hasEnoughStar(count: Int): Boolean = starCount >= count

    fun consumeStar(count: Int) {
        starCount -= count
    }

    fun redeem(zodiac: Zodiac) {
        redeemedSet.add(zodiac)
    }

    fun isRedeemed(zodiac: Zodiac): Boolean = zodiac in redeemedSet

    fun isAllRedeemed(): Boolean = redeemedSet.size == Zodiac.values().size

    fun finish(zodiac: Zodiac) {
        finishedSet.add(zodiac)
    }

    companion object {
        val constellationInfo = ConstellationInfo()
    }
}
