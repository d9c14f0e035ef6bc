package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.coloring.book.festival.paint.by.numbers.R

/**
 * The UGC preview's download (kind 12): the progress label shows the percentage while the painting
 * downloads and "play" once it is complete, which the label's click then acts on.
 */
class AchievementListObserver(private val dialog: UgcPreviewDialog, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val progress = (value as? Number)?.toInt() ?: return
        val label = dialog.tvProgress ?: return
        label.text = if (progress >= 100) dialog.getString(R.string.ugc_preview_play) else "$progress%"
    }
}
