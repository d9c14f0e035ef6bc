/*
 * A tap sets the area's animating flag, disables the button, hides the card image and loads the
 * scratching GIF into a ScratchGifTarget. The target receives a new ScratchcardReward with the
 * original index and task but this listener's rewardType, along with the views it animates.
 */
package com.ixvonix.lib

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.view.ScratchGifTarget
import com.norsalix.art.view.ScratchcardScratchAreaView

/** The scratch button: plays the scratch GIF over the card, revealing the next reward type under it. */
class ScratchClickListener(
    private val areaView: ScratchcardScratchAreaView,
    private val button: AppCompatTextView,
    private val imageView: AppCompatImageView,
    private val animationView: AppCompatImageView,
    private val rewardType: Int,
    private val rewardView: AppCompatImageView,
    private val reward: ScratchcardReward,
    private val maskView: AppCompatImageView,
    private val lottieView: LottieAnimationView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap while a scratch is already playing is ignored, so repeated taps start only one
        // GIF.
        if (areaView.animating) return
        areaView.animating = true
        button.isEnabled = false
        imageView.visibility = View.GONE
        Glide.with(areaView).asGif().load(R.raw.scratchcard_scratching).into(
            ScratchGifTarget(ScratchcardReward(reward.index, rewardType, reward.taskBrief), rewardView, reward, animationView, maskView, lottieView, areaView)
        )
    }
}
