/*
 * Wires removal of the watermark to the ad manager through the "remove_watermark" ad slot, which
 * is used for the readiness check, the show and every reload.
 */
package com.ixvonix.lib

import android.view.View
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** The watermark on the finished picture: a rewarded ad removes it (at once while ads are off). */
class ImageActionClickListener(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without the task id there is no task to record the change for, so the click does
        // nothing.
        val taskId = activity.intent.getStringExtra("extra_id") ?: return
        // Hides the watermark view, stores the task as unwatermarked and logs the close.
        val remove = {
            activity.ivWatermark?.visibility = View.GONE
            ResourceStateRepository.setWatermarked(taskId, false)
            Analytics.logEvent("WaterMark_CloseButton_onClick")
        }
        if (!AdFlags.adsEnabled) {
            remove()
        } else if (AdManager.isAdReady("remove_watermark")) {
            AdManager.showAd("remove_watermark", object : AdManager.AdCallback2() {
                // Only onRewarded sets this, so a user who closes the ad before earning the reward
                // keeps the watermark.
                var rewarded = false
                override fun onRewarded(rewardType: Int, message: String?) {
                    rewarded = true
                }

                override fun onAdClosed() {
                    if (rewarded) remove()
                    // Reloads after every close, rewarded or not, so the next click can find an ad
                    // ready.
                    AdManager.loadAd(activity, "remove_watermark")
                }
            })
        } else {
            // No ad is ready yet, so this starts a load and asks the user to try again.
            AdManager.loadAd(activity, "remove_watermark")
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail_try_again, Toast.LENGTH_SHORT).show()
        }
    }
}
