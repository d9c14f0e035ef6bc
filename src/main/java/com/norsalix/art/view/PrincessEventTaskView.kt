package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet

/** A task tile of the princess event. */
class PrincessEventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EventTaskView(context, attrs)
