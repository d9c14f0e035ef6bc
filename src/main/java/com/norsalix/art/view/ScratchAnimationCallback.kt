package com.norsalix.art.view

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.norsalix.art.model.ScratchcardReward

/** At the scratch GIF's end the area stops animating and hands the scratched card to its listener. */
class ScratchAnimationCallback(private val scratchArea: ScratchcardScratchAreaView, private val reward: ScratchcardReward) :
    Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        scratchArea.animating = false
        scratchArea.listener?.onScratchClicked(reward)
    }
}
