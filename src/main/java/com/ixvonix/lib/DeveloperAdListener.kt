package com.ixvonix.lib

import android.view.View
import android.widget.Toast
import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends a test push of style 3, 1 shows the hint reward loading dialog, 2 switches showing ad unit ids. */
class DeveloperAdListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(3)
            1 -> UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("hint_store").show(activity.supportFragmentManager, "hint_reward_loading")
            else -> {
                DebugFlags2.showAdId = !DebugFlags2.showAdId
                ToastHelper.makeText(activity, "Show ad id: ${DebugFlags2.showAdId}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
