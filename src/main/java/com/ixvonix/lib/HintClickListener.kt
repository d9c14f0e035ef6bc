package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.SectionCompletionListener

/**
 * Kind 9, the painting screen's hint button: with hints held (or unlocked) it fills the next open
 * section of the current colour, else of any colour, and spends a hint; with none it offers the
 * hint ad for one hint.
 */
class HintClickListener(private val activity: PaintingTaskActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val task = activity.paintingTask ?: return
        val holder = activity.interstitialAd ?: return
        if (activity.hintRewardCount <= 0 && !activity.hintsUnlocked) {
            activity.startHintCountdown(1)
            return
        }
        val section = task.getGroupNotExecutedSectionList(task.activatedGroup).firstOrNull()
            ?: task.randomlySelectUnexecutedSection() ?: return
        if (!activity.hintsUnlocked) activity.addHints(-1)
        holder.runSectionTask(section, SectionCompletionListener(activity))
    }
}
