/*
 * Keeps two sources of the gradient state, an explicit flag from showGradient and hideGradient and
 * the view's activated state, and refreshColors rebuilds the paint from both. The gradient spans
 * the view's width, so onSizeChanged reapplies it once the view is laid out.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A label drawn with a horizontal colour gradient while shown as selected (or activated, as a tab) and in its normal colour otherwise. */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Starts as the colour the view had when this field was set; setNormalTextColor does not
     * redraw, so the new colour shows at the next refreshColors.
     */
    private var normalTextColor = currentTextColor
    private var gradientShown = false

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
    }

    fun showGradient() {
        gradientShown = true
        refreshColors()
    }

    fun hideGradient() {
        gradientShown = false
        refreshColors()
    }

    fun refreshColors() {
        val gradient = gradientShown || isActivated
        // Before layout the width is 0 and no shader is made; onSizeChanged calls back here with
        // the real width.
        paint.shader = if (gradient && width > 0) {
            LinearGradient(0f, 0f, width.toFloat(), 0f, Color.parseColor("#FFFF7A45"), Color.parseColor("#FFE040FB"), Shader.TileMode.CLAMP)
        } else null
        // While the gradient shows, the text colour is opaque white under the shader.
        setTextColor(if (gradient) Color.WHITE else normalTextColor)
        invalidate()
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        refreshColors()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshColors()
    }
}
