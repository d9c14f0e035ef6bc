package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.ixvonix.lib.JourneyStage

/** The pop-up under a journey stage: its theme name, tapped to go to the stage's tasks. */
class JourneyStageItemPopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var journeyStageInfo: JourneyStage? = null

    init {
        gravity = Gravity.CENTER
    }

    fun getJourneyStageInfo(): JourneyStage? = journeyStageInfo

    fun setJourneyStageInfo(stage: JourneyStage?) {
        journeyStageInfo = stage
        text = stage?.themeName
    }
}
