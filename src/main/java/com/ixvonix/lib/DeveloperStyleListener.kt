package com.ixvonix.lib

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.DeveloperActivity

/**
 * Developer rows: 0 sends a test push of style 2, 1 adds coins, 2 shows the unlock reward loading
 * dialog, 3 turns on auto accomplish ("prefAutoAccomplish").
 */
class DeveloperStyleListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(2)
            1 -> ViewModelProvider(activity).get(DiamondViewModel::class.java).addDiamonds(100)
            2 -> UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics").show(activity.supportFragmentManager, "unlock_reward_loading")
            else -> PrefsUtils.putBoolean(activity, "prefAutoAccomplish", true)
        }
    }
}
