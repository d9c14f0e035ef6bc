package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.coloring.book.festival.paint.by.numbers.R

/** Shows a UGC preview's download progress on its label, which reads "Play" once complete; kind tags the call site. */
class AchievementListObserver(private val dialog: UgcPreviewDialog, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        dialog.tvProgress.text = if (value >= 100) dialog.getString(R.string.ugc_preview_play) else dialog.getString(R.string.n_percentage, value.toString())
    }
}
