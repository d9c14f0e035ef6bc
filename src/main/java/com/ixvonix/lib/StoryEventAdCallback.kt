package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.CommonStoryEventInfo

/** The story event's watch-video ad: once loaded it plays; a reward adds one story prop. The spinner hides either way. */
class StoryEventAdCallback(private val fragment: StoryEventDialogFragment, private val activity: FragmentActivity) : AdManager.AdCallback2() {
    override fun onAdLoaded(ad: Any?) {
        fragment.pbAdLoading?.visibility = View.GONE
        fragment.adLoader.showAd(activity, object : AdManager.AdCallback2() {
            override fun onRewarded(rewardType: Int, message: String?) {
                CommonStoryEventInfo.commonStoryEventInfo.addReward(1)
                if (fragment.isAdded) fragment.updateRewardCount()
            }
        })
    }

    override fun onAdLoadFailed(message: String?) {
        fragment.pbAdLoading?.visibility = View.GONE
    }
}
