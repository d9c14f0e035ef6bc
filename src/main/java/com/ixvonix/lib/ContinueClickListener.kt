package com.ixvonix.lib

import android.app.Activity
import android.view.View

/**
 * The task detail dialog's continue button ([kind] 6): when the my_work_continue interstitial is
 * due and ready it is shown first, and the painting screen opens once it closes; otherwise at once.
 */
class ContinueClickListener(private val activity: Activity, private val fragment: TaskDetailDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val onClosed = object : AdManager.AdCallback2() {
            override fun onAdClosed() {
                fragment.openTaskActivity()
            }
        }
        if (AdEvents.shouldShow(activity, "ad_my_work_continue", true)) {
            if (AdConfig.isMaxSource("my_work_continue")) {
                if (AdManager.isAdReady("my_work_continue")) {
                    AdManager.showAd("my_work_continue", onClosed)
                    return
                }
            } else if (AdConfig.isAnyAdReady(activity, TaskDetailDialogFragment.myWorkContinueLocations)) {
                AdConfig.showAd(activity, "my_work_continue", TaskDetailDialogFragment.myWorkContinueLocations, onClosed)
                return
            }
        }
        fragment.openTaskActivity()
    }
}
