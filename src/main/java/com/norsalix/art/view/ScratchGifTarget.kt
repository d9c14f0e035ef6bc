/*
 * Receives a loaded GIF from Glide and uses it to start the scratch-reveal effect on a card. It
 * first fills rewardImage with the picture for the reward type, then plays the GIF once in
 * gifView, shows a mask over it and hides the finger Lottie animation. The nullable reward decides
 * the image and the mask. scratchReward supplies the index for the card-event lookup and is
 * handed, with scratchArea, to ScratchAnimationCallback, which is registered on the GIF before it
 * starts. onLoadCleared does nothing, so the views keep whatever was set on them.
 */
package com.norsalix.art.view

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActivityUtils
import com.ixvonix.lib.GlideLoader
import com.ixvonix.lib.GlideRequestHelper
import com.ixvonix.lib.HapticUtils
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.model.ScratchcardReward

/**
 * reward and scratchReward are separate parameters; a null reward matches no branch below, yet the
 * GIF, mask and visibility changes still run.
 */
class ScratchGifTarget(val reward: ScratchcardReward?,
                       private val rewardImage: AppCompatImageView,
                       private val scratchReward: ScratchcardReward,
                       private val gifView: AppCompatImageView,
                       private val maskView: AppCompatImageView,
                       private val lottieView: LottieAnimationView,
                       private val scratchArea: ScratchcardScratchAreaView) :
        CustomTarget<GifDrawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        val drawable = resource
        // A null reward or an unlisted type leaves rewardImage with its previous content, and the
        // view is still made visible at the end.
        when (reward?.rewardType) {
            0 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_hint_1)
            }
            1 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_hint_2)
            }
            2 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_ad_ticket)
            }
            8 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_subscription_year)
            }
            9 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_subscription_month)
            }
            10 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_subscription_week)
            }
            6 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_story_key_1)
            }
            7 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_story_key_2)
            }
            3 -> {
                rewardImage.setImageResource(R.drawable.ic_scratchcard_reward_thanks)
            }
            // picture reward
            4 -> {
                // The finished preview is decoded at rewardImage's current width and height;
                // nothing loads when the URL is missing or ActivityUtils.isAlive rejects the
                // view's context.
                val previewUrl = reward?.taskBrief?.previewFinish
                if (ActivityUtils.isAlive(rewardImage.context) && previewUrl != null) {
                    GlideRequestHelper.prepareRequest(GlideLoader.load(rewardImage, previewUrl)
                            .override(rewardImage.width, rewardImage.height)).into(rewardImage)
                }
            }
            // card event reward
            5 -> {
                // 21 dp is converted to pixels and rounded, then applied on all four sides so the
                // event icon is drawn inset.
                val padding = ActivityUtils.roundToInt(HapticUtils.dpToPx(21f))
                rewardImage.setPaddingRelative(padding, padding, padding, padding)
                // The event id comes from cardEventKeyMapping, keyed by scratchReward.index. With
                // no mapping, or an id getEvent cannot resolve, the last collecting event is used;
                // if that is also null, no icon is loaded.
                val eventId = ScratchcardInfo.scratchcardSaveInfo.cardEventKeyMapping.get(scratchReward.index)
                val cardEvent = if (eventId == null) {
                    CardEventInfo.getLastCollectingEvent()
                } else {
                    CardEventInfo.getEvent(eventId) ?: CardEventInfo.getLastCollectingEvent()
                }
                if (cardEvent != null) {
                    val previewImg = cardEvent.topGatherPropsIcon
                    if (previewImg != null && ActivityUtils.isAlive(rewardImage.context)) {
                        // DiskCacheStrategy.ALL keeps both the source and the transformed image in
                        // Glide's disk cache.
                        GlideRequestHelper.prepareRequest(GlideLoader.load(rewardImage, previewImg))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(rewardImage)
                    }
                }
            }
        }

        gifView.visibility = View.VISIBLE
        gifView.setImageDrawable(drawable)
        // A loop count of 1 makes the GIF play through once, and the callback is registered before
        // start() so it is attached for that single run.
        drawable.setLoopCount(1)
        drawable.registerAnimationCallback(ScratchAnimationCallback(scratchArea, scratchReward))
        drawable.start()

        maskView.visibility = View.VISIBLE
        // The picture reward gets its own mask and elevation 1, which draws it above siblings at
        // elevation 0. Every other type sets elevation back to 0, since these views may have been
        // used for a picture reward before.
        if (reward?.rewardType == 4) {
            maskView.elevation = 1f
            maskView.setImageResource(R.drawable.img_scratchcard_scratch_mask_pic)
        } else {
            maskView.elevation = 0f
            maskView.setImageResource(R.drawable.img_scratchcard_scratch_mask)
        }

        rewardImage.visibility = View.VISIBLE
        // The finger animation is stopped, not only hidden, once the scratch GIF takes over.
        lottieView.cancelAnimation()
        lottieView.visibility = View.GONE
    }
}
