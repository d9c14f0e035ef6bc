package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskActivity

/** After a progress save, the holder counts as unchanged until the next section is filled. */
class PaintingTaskSaveCallback(private val activity: PaintingTaskActivity, private val holder: PaintingTaskHolder) : BadgeRepository.SaveCallback {
    override fun onSaved(shouldShowAd: Boolean) {
        holder.changed = false
    }
}
