package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A search result card's long press: once its preview shows, hands the screen the card's place on
 * screen and a snapshot of the preview (none before layout). Cards still loading ignore the press.
 */
class BriefLongClickListener(
    private val adapter: SearchAdapter,
    private val holder: SearchAdapter.TaskViewHolder,
    private val position: Int,
    private val brief: PaintingTaskBrief
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (!adapter.visibleTaskPositions.contains(position)) return false
        val location = IntArray(2)
        holder.itemView.getLocationOnScreen(location)
        val image = holder.previewImage
        val bitmap = if (image.width == 0 || image.height == 0) null
        else Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).also { image.draw(Canvas(it)) }
        holder.taskListener.onPreviewReady(location, brief, bitmap, false)
        return true
    }
}
