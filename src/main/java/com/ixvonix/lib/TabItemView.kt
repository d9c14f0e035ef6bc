package com.ixvonix.lib

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView

/**
 * One button of the main screen's bottom tab bar: an icon that swaps to its activated icon (and
 * plays the tab's Lottie, when it has one) while the tab is selected, a label, an indicator, a red
 * dot and a "NEW" label.
 */
class TabItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val ivTabIcon = AppCompatImageView(context)
    val ivTabIconActivated = AppCompatImageView(context)
    val lottieTabActivated = LottieAnimationView(context)
    val tvTabText: TextView = AppCompatTextView(context)
    @JvmField val indicator = View(context)
    val redDot = View(context)
    val tvNewLabel = AppCompatTextView(context)
    private val iconFrame = FrameLayout(context)
    private var hasActivatedLottie = false
    var tabIconResource = 0
    /** The label's activated and normal colours, in that order, when it uses a colour state list. */
    var tabTextColors: IntArray? = null

    /** Where the icon sits inside this view, for the highlight icon drawn over it. */
    val activatePosition: IntArray
        get() = (iconFrame.parent as View).let { intArrayOf(it.left + iconFrame.left, it.top + iconFrame.top) }

    init {
        val size = (32 * resources.displayMetrics.density).toInt()
        iconFrame.addView(ivTabIcon, LayoutParams(size, size))
        iconFrame.addView(ivTabIconActivated, LayoutParams(size, size))
        iconFrame.addView(lottieTabActivated, LayoutParams(size, size))
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER_HORIZONTAL
        column.addView(iconFrame)
        tvTabText.gravity = Gravity.CENTER
        // Seven tabs share the row: one small line each, so "My Works" fits its seventh.
        tvTabText.textSize = 10f
        tvTabText.maxLines = 1
        column.addView(tvTabText)
        column.addView(indicator, LinearLayout.LayoutParams(size / 2, size / 8))
        indicator.setBackgroundColor(Color.parseColor("#FFFF7A45"))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        redDot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
        addView(redDot, LayoutParams(size / 4, size / 4, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        redDot.translationX = size / 2f
        tvNewLabel.text = "NEW"
        tvNewLabel.textSize = 9f
        tvNewLabel.setTextColor(Color.WHITE)
        tvNewLabel.setBackgroundColor(Color.RED)
        addView(tvNewLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        redDot.visibility = GONE
        tvNewLabel.visibility = GONE
        isActivated = false
    }

    fun setTabText(textRes: Int) {
        tvTabText.setText(textRes)
    }

    /** A resource id of 0 means the tab has no activation animation. */
    fun setTabActivatedLottie(rawRes: Int) {
        hasActivatedLottie = rawRes != 0
        if (hasActivatedLottie) lottieTabActivated.setAnimation(rawRes)
        isActivated = isActivated
    }

    fun setNormalTabTextColor(color: Int) {
        val colors = tabTextColors
        if (colors == null) {
            tvTabText.setTextColor(color)
            return
        }
        colors[1] = color
        tvTabText.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_activated), IntArray(0)), colors))
    }

    fun setRedDotVisibility(visibility: Int) {
        redDot.visibility = visibility
    }

    fun setNewLabelVisibility(visibility: Int) {
        tvNewLabel.visibility = visibility
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        ivTabIcon.visibility = if (activated) INVISIBLE else VISIBLE
        ivTabIconActivated.visibility = if (activated && !hasActivatedLottie) VISIBLE else INVISIBLE
        lottieTabActivated.visibility = if (activated && hasActivatedLottie) VISIBLE else INVISIBLE
        if (activated && hasActivatedLottie) lottieTabActivated.playAnimation() else lottieTabActivated.cancelAnimation()
    }
}
