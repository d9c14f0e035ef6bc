package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** One constellation of the gacha event's sky: dim until redeemed (status 0, 1, 2: dim to lit). */
class ConstellationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        text = "★"
        updateStatus(0)
    }

    fun updateStatus(status: Int) {
        alpha = 0.3f + 0.35f * status.coerceIn(0, 2)
    }
}
