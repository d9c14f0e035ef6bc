package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The "+N" note that pops up when hints or diamonds are granted; its owner hides it afterwards. */
class RewardNotifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    fun setNotifyCount(count: Int) {
        text = "+$count"
    }

    /** Pops the note in, then runs onEnd (which fades or hides it) after a short pause. */
    fun playNotifyAnimation(onEnd: Runnable) {
        scaleX = 0f
        scaleY = 0f
        animate().scaleX(1f).scaleY(1f).setDuration(300L).withEndAction { postDelayed(onEnd, 1000L) }.start()
    }
}
