/*
 * Decodes one bitmap for each unfinished section of the painting task's activated group, cutting
 * each region out of the owner's region decoder after scaling its rectangle by scaleX and scaleY.
 * Results go into a map keyed by section. Sections whose decode throws or returns null are left
 * out of the map. Failures are sent to Crashlytics only for a sampled share of cases.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.model.Section
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import java.util.concurrent.Callable

class RegionDecodeTask(
    val owner: PaintingTaskHolder,
    val scaleX: Float,
    val scaleY: Float
) : Callable<Any> {

    override fun call(): Any {
        val paintingTask = owner.paintingTask
        // Null sections and already executed sections are skipped, and so is every section while
        // the decoder is null or recycled, so the returned map may be empty.
        val resultMap = mutableMapOf<Section, Bitmap>()
        paintingTask.getSectionGroupById(paintingTask.activatedGroup)?.sectionList?.forEach { section ->
            if (section != null && !paintingTask.isSectionExecuted(section)) {
                val regionRect = section.regionRect
                val decoder = owner.regionDecoder
                // The decoder is read and checked again for each section rather than once for the
                // whole loop.
                if (decoder != null && !decoder.isRecycled) {
                    try {
                        val options = BitmapFactory.Options()
                        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        // Example: left 100 and top 40 with scaleX 0.5 and scaleY 0.25 give 50 and
                        // 10; toInt truncates any fraction.
                        decoder.decodeRegion(Rect(
                            (regionRect.left * scaleX).toInt(), (regionRect.top * scaleY).toInt(),
                            (regionRect.right * scaleX).toInt(), (regionRect.bottom * scaleY).toInt()
                        ), options)?.also {
                            resultMap[section] = it
                        }
                    } catch (exp: Exception) {
                        val newExp = RuntimeException("preDecode exception: " + exp.message)
                        val manager = FirebaseRemoteConfigManager.getInstance()
                        val nonFatalReportRatioLong = manager.getLong(
                            manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
                        // Ratios of 0 or below fall back to 100. Example: a ratio of 30 records
                        // the exception only when the random draw is below 30.
                        val nonFatalReportRatio = if (nonFatalReportRatioLong > 0) {
                            nonFatalReportRatioLong.toInt()
                        } else {
                            100
                        }
                        if (nonFatalReportRatio > RandomUtils.instance.nextInt(0, 100)) {
                            FirebaseCrashlytics.getInstance().recordException(newExp)
                        }
                    }
                }
            }
        }
        return resultMap
    }
}
