/*
 * refresh builds the map from JourneyStage.stages: one equal-width column per stage, with the item
 * above its hidden pop view. itemViews and popViews keep the stages' order, so index i in either
 * list is the i-th stage. Item and pop clicks go to ClickDispatcher2 and DispatchClickListener
 * with this view as their target. The stage listener is only stored here, for getListener to hand
 * out.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixvonix.lib.ClickDispatcher2
import com.ixvonix.lib.DispatchClickListener
import com.ixvonix.lib.JourneyStage

/**
 * The journey map: one item per stage with, under it, the stage's pop view (its "go" button),
 * shown for the stage last tapped.
 */
class JourneyStageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnStageClickListener {
        fun onStageClick(stage: JourneyStage)
    }

    private var listener: OnStageClickListener? = null

    val itemViews = ArrayList<JourneyStageItemView>()

    @JvmField
    val popViews = ArrayList<JourneyStageItemPopView>()

    init {
        orientation = HORIZONTAL
    }

    fun setListener(listener: OnStageClickListener?) {
        this.listener = listener
    }

    fun getListener(): OnStageClickListener? = listener

    /** Rebuilds the items from the journey's stages, with every pop view hidden. */
    fun refresh() {
        // All three are cleared together, so the lists never hold views from an earlier build.
        removeAllViews()
        itemViews.clear()
        popViews.clear()
        JourneyStage.stages.forEach { stage ->
            val column = LinearLayout(context).apply { orientation = VERTICAL }
            val item = JourneyStageItemView(context).apply {
                journeyStageInfo = stage
                // Each item gets its own dispatcher, pointing back to this view.
                setOnClickListener(ClickDispatcher2(this@JourneyStageView, 3))
            }
            val pop = JourneyStageItemPopView(context).apply {
                setJourneyStageInfo(stage)
                // Every pop view starts hidden; nothing in this class shows one.
                visibility = View.GONE
                setOnClickListener(DispatchClickListener(9, this@JourneyStageView, context))
            }
            column.addView(item)
            column.addView(pop)
            // Zero width with weight 1 splits the row evenly, e.g. four stages get a quarter each.
            addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            itemViews.add(item)
            popViews.add(pop)
        }
    }
}
