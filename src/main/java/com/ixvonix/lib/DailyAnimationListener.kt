package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Sets the card of holder straight again when its shake ends or is cancelled. */
class DailyAnimationListener(private val holder: DailyRecommendAdapter.ViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.itemView.rotation = 0f
    }
}
