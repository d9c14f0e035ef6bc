package com.ixvonix.lib

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Keeps a laid-out title to two lines, letting its text shrink down to half its size to fit. */
fun TextView.fitTitleTwoLines() {
    maxLines = 2
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (textSize / 2).toInt().coerceAtLeast(1), textSize.toInt().coerceAtLeast(2), 1, TypedValue.COMPLEX_UNIT_PX)
}
