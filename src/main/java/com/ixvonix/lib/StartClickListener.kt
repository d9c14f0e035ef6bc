package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.CardEventInfo

/**
 * The card event's start button: with enough collected items and a card still locked, spends the
 * items, unlocks one locked card at random and shows its unlock dialog.
 */
class StartClickListener(
    private val fragment: CardEventFragment,
    private val eventInfo: CardEventInfo,
    private val activity: FragmentActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val saveInfo = eventInfo.cardEventSaveInfo
        if (activity.isFinishing || fragment.unlockPending || eventInfo.isAllUnlocked() || saveInfo.itemCount < eventInfo.lotteryPropsNum) return
        val locked = (0 until 10).mapNotNull { fragment.getTaskView(it)?.taskBrief?.id }.filter { it !in saveInfo.unlockedTaskIdList }
        val taskId = locked.randomOrNull() ?: return
        eventInfo.addItem(-eventInfo.lotteryPropsNum)
        saveInfo.unlockedTaskIdList.add(taskId)
        fragment.unlockPending = true
        fragment.refreshButtons()
        fragment.showUnlockDialog(taskId)
        Analytics.logEvent(BundleUtils.bundleOf("eventKey", eventInfo.id, "cardName", taskId), "CardEvent_Start_onClick")
    }
}
