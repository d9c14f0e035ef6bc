package com.ixvonix.lib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A label image that shows a painting's progress (0..100) through its drawable's level. */
open class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    fun setProgress(progress: Int) {
        setImageLevel(progress * 100)
    }
}
