package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.CardEventInfo

/** The card unlock dialog's button: once the card has shown, hands the unlocked task to the listener and closes. */
class ButtonClickListener(
    private val dialog: CardEventUnlockDialog,
    private val taskId: String,
    private val activity: FragmentActivity,
    private val eventInfo: CardEventInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!dialog.isReady || activity.isFinishing) return
        dialog.listener?.onResult(taskId)
        dialog.listener?.onCancel()
        dialog.dismissAllowingStateLoss()
        val bundle = BundleUtils.bundleOf("cardName", taskId)
        bundle.putString("eventKey", eventInfo.id)
        Analytics.logEvent(bundle, "CardEvent_GetImageDialog_onClick")
    }
}
