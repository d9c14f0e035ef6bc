package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet

/** A task tile of the Mother's Day event. */
class MothersDayTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EventTaskView(context, attrs)
