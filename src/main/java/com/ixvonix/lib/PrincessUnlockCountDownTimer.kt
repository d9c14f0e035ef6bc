package com.ixvonix.lib

import android.os.CountDownTimer
import com.norsalix.art.model.PrincessEventInfo

/**
 * Draws one of the still locked princess tasks: for 3000 ms the highlight jumps to a random
 * candidate every 200 ms, then a last random pick is recorded as unlocked and confirmed.
 */
class PrincessUnlockCountDownTimer(
    private val fragment: PrincessEventFragment,
    private val taskIds: List<Any?>
) : CountDownTimer(3000L, 200L) {
    override fun onTick(millisUntilFinished: Long) = fragment.highlightTask(taskIds.random() as String)

    override fun onFinish() {
        val taskId = taskIds.random() as String
        PrincessEventInfo.princessEventInfo.recordTaskUnlocked(taskId)
        fragment.paused = false
        fragment.showUnlockConfirm(taskId)
    }
}
