package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet

/** A task tile of the racing event. */
class FuriousRacingTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EventTaskView(context, attrs)
