/*
 * Builds a full-screen overlay in code. A backdrop and a light layer fill the frame, the
 * constellation card sits centred, and a centred column of title, task picture and play button
 * lies on top. setConstellation puts the zodiac's name on both the card and the title, setTask
 * keeps the brief and loads its preview with Glide, and setListener routes the play button's
 * clicks. The child views are public fields; this class itself starts no animation.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.ixvonix.lib.Zodiac
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The reward overlay of the gacha events: the won constellation's card flips over to the task it
 * unlocks, with a title and a button that opens the task.
 */
class ConstellationsRewardTaskAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Added first, so it sits at the bottom and every later child draws above it.
     */
    val backgroundView = View(context).apply { setBackgroundColor(0xCC000000.toInt()) }
    /**
     * No background or content is set here; it fills the frame just above the backdrop.
     */
    val lightView = View(context)
    val constellationCard = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }
    val taskCard = AppCompatImageView(context)
    val titleView = AppCompatTextView(context).apply { setTextColor(Color.WHITE) }
    val buttonView = AppCompatTextView(context).apply {
        setTextColor(Color.WHITE)
        text = "▶"
    }

    /**
     * Set only by setTask, so it is null until a task is bound.
     */
    var taskBrief: PaintingTaskBrief? = null
        private set

    init {
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(lightView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(constellationCard, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(titleView)
            // Weight 1 lets the task picture take whatever column height the title and button
            // leave.
            addView(taskCard, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f))
            addView(buttonView)
        }
        // The full parent height gives the weight a fixed height to share; being added last, the
        // column draws above the card.
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setListener(listener: () -> Unit) {
        // Each call replaces the button's previous click listener.
        buttonView.setOnClickListener { listener() }
    }

    fun setConstellation(zodiac: Zodiac) {
        constellationCard.text = zodiac.name
        titleView.text = zodiac.name
    }

    fun setTask(brief: PaintingTaskBrief) {
        taskBrief = brief
        // The first argument is always false here, whatever the task's status, while EventTaskView
        // passes true for a done task.
        Glide.with(this).load(brief.getPreview(false, false)).into(taskCard)
    }
}
