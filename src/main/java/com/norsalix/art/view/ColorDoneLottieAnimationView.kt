/*
 * Tints every layer of the loaded Lottie composition with one colour through a SRC_ATOP colour
 * filter, shows the view and plays it; when it ends the view hides itself and calls onDone. With
 * no composition loaded, onDone runs at once and nothing shows.
 */
package com.norsalix.art.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/** Plays the "colour done" animation tinted with a group's colour, then runs onDone. */
class ColorDoneLottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LottieAnimationView(context, attrs) {
    fun playColoredAnimation(color: Int, onDone: () -> Unit) {
        // Without a composition there is nothing to play, so the caller still gets onDone here.
        if (composition == null) {
            onDone()
            return
        }
        // The "**" key path matches every layer, so the whole animation takes the colour; SRC_ATOP
        // keeps each layer's own alpha.
        addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER,
            LottieValueCallback(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)))
        // Clearing first drops the listener of an earlier call, so only this call's onDone runs at
        // the end.
        removeAllAnimatorListeners()
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removed before onDone, so a new playColoredAnimation started from inside onDone
                // keeps the listener it adds.
                removeAllAnimatorListeners()
                visibility = GONE
                onDone()
            }
        })
        visibility = VISIBLE
        playAnimation()
    }
}
