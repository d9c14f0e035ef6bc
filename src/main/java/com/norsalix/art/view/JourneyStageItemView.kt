/*
 * Lays out the stage label across the top and a small square dot pinned to the top-end corner;
 * assigning journeyStageInfo rewrites the label. hintView is public, and this class never changes
 * its visibility.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixvonix.lib.JourneyStage

/** A stage on the journey map: its number and theme name, with a hint dot until first tapped. */
class JourneyStageItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val nameView = AppCompatTextView(context).apply { gravity = Gravity.CENTER }

    val hintView = View(context).apply { setBackgroundColor(0xFFFF5252.toInt()) }

    var journeyStageInfo: JourneyStage? = null
        set(value) {
            field = value
            // Stage, dot, theme, e.g. "3. Forest" for stage 3; null clears the label.
            nameView.text = value?.let { "${it.stage}. ${it.themeName}" }
        }

    init {
        addView(nameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // 8 dp in pixels, e.g. 16 at density 2, used for both sides of the dot.
        val dot = (8 * resources.displayMetrics.density).toInt()
        addView(hintView, LayoutParams(dot, dot, Gravity.TOP or Gravity.END))
    }
}
