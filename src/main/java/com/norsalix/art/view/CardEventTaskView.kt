package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixvonix.lib.GlideLoader
import com.norsalix.art.model.PaintingTaskBrief

/** One card slot of the card event: shows the task preview, dimmed while locked, selected while highlighted. */
class CardEventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var taskBrief: PaintingTaskBrief? = null
        set(value) {
            field = value
            GlideLoader.load(this, value?.getPreview(false, false)).into(this)
        }

    var locked = false
        set(value) {
            field = value
            alpha = if (value) 0.5f else 1f
        }

    var isHighlight = false
        set(value) {
            field = value
            isSelected = value
        }
}
