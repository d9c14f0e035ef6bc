package com.ixvonix.lib

import com.norsalix.art.activity.JourneyColorNextActivity

/** Waits (up to ten seconds) for the journey prompt's enter ad to load, then re-enables its continue button while the prompt is in front. */
class AdLoadThread(private val activity: JourneyColorNextActivity) : Thread() {
    override fun run() {
        val end = System.currentTimeMillis() + 10_000L
        while (System.currentTimeMillis() < end && !activity.isFinishing && !activity.shouldShowEnterAd()) sleep(500L)
        activity.runOnUiThread { if (activity.isResumed && !activity.isFinishing) activity.restoreContinueButton() }
    }
}
