package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.norsalix.art.activity.SectionExecutor
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.Section
import io.reactivex.disposables.Disposable

/**
 * The painted layer of a task: a bitmap at renderScale of the picture size, with every executed
 * section filled in its group colour. The view draws it over the contour.
 */
class PaintingTaskHolder(@JvmField val paintingTask: PaintingTask) : SectionExecutor {
    /** One section ready to be drawn: its id, its bounds on the render target and its paint. */
    class SectionPack(@JvmField val sectionIndex: Int, @JvmField val rect: RectF, @JvmField val paint: Paint?) {
        fun draw(canvas: Canvas) {
            paint?.let { canvas.drawRect(rect, it) }
        }
    }

    interface SectionCallback {
        /** success with a null index marks the end of a stream of packs. */
        fun onSectionResult(success: Boolean, sectionIndex: Int?)
    }

    /** Marks sections executed by id and records that the task changed. */
    inner class Painter {
        fun executeSection(sectionIndex: Int) {
            paintingTask.groupList.flatMap { it.sectionList }.firstOrNull { it.id == sectionIndex }?.let {
                paintingTask.executeSection(it)
                changed = true
            }
        }
    }

    @JvmField val renderScale = minOf(1f, MAX_SIZE / maxOf(paintingTask.width, paintingTask.height, 1))
    @JvmField var renderTarget: Bitmap? = Bitmap.createBitmap(
        maxOf(1, (paintingTask.width * renderScale).toInt()), maxOf(1, (paintingTask.height * renderScale).toInt()),
        Bitmap.Config.ARGB_8888)
    @JvmField var canvas: Canvas? = renderTarget?.let { Canvas(it) }
    @JvmField val painter = Painter()
    @JvmField var regionDecoder: BitmapRegionDecoder? = null
    @JvmField var renderTask: Disposable? = null
    @JvmField var rendered: RenderResultObserver.Result? = null
    @JvmField var stopped = false
    /** True once a section was filled since the task was loaded or saved. */
    @JvmField var changed = false
    @JvmField var onRendered: Runnable? = null

    init {
        for (group in paintingTask.groupList) {
            for (section in group.sectionList) {
                if (paintingTask.isSectionExecuted(section)) packOf(section).draw(canvas!!)
            }
        }
    }

    fun isReady() = renderTarget != null && paintingTask.sectionInfoStatus == PaintingTask.Status.READY

    fun packOf(section: Section): SectionPack {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = paintingTask.getSectionGroupById(section.groupId)?.delegateColor ?: 0
        val r = section.regionRect
        return SectionPack(section.id, RectF(r.left * renderScale, r.top * renderScale, r.right * renderScale, r.bottom * renderScale), paint)
    }

    override fun runSectionTask(section: Section, listener: SectionExecutor.SectionListener) {
        val target = canvas
        if (target == null || stopped) {
            listener.onSectionReveal(false, section)
            return
        }
        packOf(section).draw(target)
        changed = true
        listener.onSectionReveal(true, section)
    }

    fun recycle() {
        stopped = true
        renderTask?.dispose()
        regionDecoder?.recycle()
        renderTarget?.recycle()
        renderTarget = null
        canvas = null
        rendered = null
    }

    companion object {
        const val MAX_SIZE = 2048f
    }
}
