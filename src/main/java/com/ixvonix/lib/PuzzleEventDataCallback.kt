package com.ixvonix.lib

import com.bumptech.glide.Glide
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import java.io.File

/** The puzzle gift dialog's event tasks: once loaded, the poster task (the seventh) shows in the preview, as painted when it is done. */
class PuzzleEventDataCallback(private val dialog: PuzzleEventDialog2) : (Resource<List<PaintingTaskBrief>>) -> Unit {
    override fun invoke(resource: Resource<List<PaintingTaskBrief>>) {
        val brief = resource.data?.getOrNull(6) ?: return
        val view = dialog.preview ?: return
        if (!ActivityUtils.isAlive(view.context)) return
        val source: Any? = if (brief.executeStatus == ExecuteStatus.Done) File(PaintingTask.getFinishedImagePath(view.context, brief.id)) else brief.getPreview(false, false)
        Glide.with(view).load(source).into(view)
    }
}
