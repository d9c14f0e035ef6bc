package com.norsalix.art.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.Reference

/** One day's reward card of the daily rewards: its picture, kept only weakly once decoded. */
class DailyRewardsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField val imageView = AppCompatImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    @JvmField var bitmapRef: Reference<Bitmap>? = null

    companion object {
        /** The day a card shows when none is given. */
        @JvmField val defaultIndex = 0
    }
}
