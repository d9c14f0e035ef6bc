package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.coloring.book.festival.paint.by.numbers.R

/**
 * One highlight pattern in the highlight-areas dialog: its picture, dimmed unless checked. The
 * pattern (1 gray, 3 grid blue, 4 grid pink, as the settings screen reads it) follows the item's id.
 */
class SettingsHighlightAreaItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var highlightPattern = 3

    override fun onFinishInflate() {
        super.onFinishInflate()
        when (id) {
            R.id.highlight_area_gray -> highlightPattern = 1
            R.id.highlight_area_grid_pink -> highlightPattern = 4
        }
        setImageResource(when (highlightPattern) {
            1 -> R.drawable.icon_settings_highlight_area_gray
            4 -> R.drawable.icon_settings_highlight_area_grid_pink
            else -> R.drawable.icon_settings_highlight_area_grid_blue
        })
        setChecked(false)
    }

    fun setChecked(checked: Boolean) {
        isSelected = checked
        alpha = if (checked) 1f else 0.4f
    }
}
