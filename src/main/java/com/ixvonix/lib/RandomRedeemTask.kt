package com.ixvonix.lib

import com.norsalix.art.model.ConstellationInfo

/** The gacha draw: redeems one of the unredeemed constellations at random and shows its reward. */
class RandomRedeemTask(private val fragment: ConstellationsFragment, private val candidates: List<Zodiac>) {
    fun start() {
        val zodiac = candidates.random()
        ConstellationInfo.constellationInfo.redeem(zodiac)
        fragment.playRewardAnimation(zodiac)
        fragment.getConstellationView(zodiac.ordinal)?.updateStatus(2)
    }
}
