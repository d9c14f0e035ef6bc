/*
 * Stacks a play icon and a hidden progress spinner in the middle of one frame. Callers switch the
 * spinner's visibility and the icon's picture through the two public views, and clicks reach their
 * listener only through the icon.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.coloring.book.festival.paint.by.numbers.R

/** The painting screen's music button: a play/pause icon with a spinner over it while music loads. */
class PlayMusicButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val iconView = AppCompatImageView(context).apply { setImageResource(R.drawable.ic_music_play) }
    val progressView = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Added after the icon, so the spinner draws over it when it is shown.
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setButtonOnClickListener(listener: OnClickListener) = iconView.setOnClickListener(listener)
}
