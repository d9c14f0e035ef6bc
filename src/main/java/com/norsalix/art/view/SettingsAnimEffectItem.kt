package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One choice (paint animation effect on or off) in the settings, dimmed unless checked. */
class SettingsAnimEffectItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var animEffect = false

    fun setChecked(checked: Boolean) {
        isSelected = checked
        alpha = if (checked) 1f else 0.4f
    }
}
