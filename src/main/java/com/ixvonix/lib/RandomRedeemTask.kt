package com.ixvonix.lib

import android.os.CountDownTimer
import com.norsalix.art.model.ConstellationInfo

/**
 * The gacha draw: for two seconds the light jumps between the constellations still to redeem,
 * then a random one of them is redeemed, lit and its reward animation played.
 */
class RandomRedeemTask(private val fragment: ConstellationsFragment, private val candidates: List<Zodiac>) :
    CountDownTimer(2000, 100) {
    private var highlighted: Zodiac? = null

    private fun highlight(zodiac: Zodiac?) {
        highlighted?.let { fragment.getConstellationView(it.ordinal)?.updateStatus(0) }
        highlighted = zodiac
        zodiac?.let { fragment.getConstellationView(it.ordinal)?.updateStatus(1) }
    }

    override fun onTick(millisUntilFinished: Long) {
        highlight(candidates.random(RandomUtils.instance))
    }

    override fun onFinish() {
        highlight(null)
        val constellation = candidates.random(RandomUtils.instance)
        ConstellationInfo.constellationInfo.redeem(constellation)
        fragment.playRewardAnimation(constellation)
        fragment.getConstellationView(constellation.ordinal)?.updateStatus(2)
    }
}
