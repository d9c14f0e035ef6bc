/*
 * Shows one scratchcard slot as a ConstraintLayout inflated from layout_scratch_area_view, holding
 * an unscratched panel and seven panels for scratched rewards. showReward hides every panel, asks
 * ScratchcardInfo whether the reward's index is already scratched, and then shows exactly one
 * panel. A scratched reward gets its icon, an HTML description and a button whose listener object
 * receives a numeric code, this view and the reward. An unscratched one gets its views reset and a
 * ScratchClickListener that drives the reveal. The constructor must inflate before the panels are
 * looked up, and showReward can be called again to switch the same view to another reward or
 * state.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ClickAction
import com.ixvonix.lib.ClickHandler
import com.ixvonix.lib.BuyMonthClickListener
import com.ixvonix.lib.BuyUnlimitedClickListener
import com.ixvonix.lib.GlideRequestHelper
import com.ixvonix.lib.ActivityUtils
import com.ixvonix.lib.DialogClickListener
import com.ixvonix.lib.DispatchClickListener
import com.ixvonix.lib.GlideLoader
import com.ixvonix.lib.ScratchAreaViewClickListener
import com.ixvonix.lib.ScratchClickListener
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.model.ScratchcardReward
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class ScratchcardScratchAreaView : ConstraintLayout {

    companion object {
        /**
         * Serves both as the default style attribute for the two-argument constructor and as the
         * fallback image resource; setImageResource(0) leaves an ImageView with no drawable.
         */
        const val DEFAULT_INT = 0
    }

    /**
     * Callbacks for each reward kind this view can show, for the scratch button (onScratchClicked)
     * and for the no-reward card's button (onTaskClicked, which leads to more tasks).
     */
    interface ScratchAreaListener {
        fun onHintClicked(reward: ScratchcardReward)

        fun onAdTicketClicked(reward: ScratchcardReward)

        fun onTaskClicked()

        fun onPicClicked(reward: ScratchcardReward)

        fun onCardEventClicked(reward: ScratchcardReward)

        fun onScratchClicked(reward: ScratchcardReward)

        fun onStoryClicked(reward: ScratchcardReward)

        fun onDiscountClicked(reward: ScratchcardReward)
    }

    /**
     * Each panel is a child of the inflated layout, found once in the constructor; showReward
     * toggles only their visibility.
     */
    private val notScratchedLayout: ConstraintLayout
    private val hintScratchedLayout: ConstraintLayout

    private val adTicketScratchedLayout: ConstraintLayout

    private val discountScratchedLayout: ConstraintLayout
    private val storyScratchedLayout: ConstraintLayout
    private val cardEventScratchedLayout: ConstraintLayout
    private val picScratchedLayout: ConstraintLayout
    private val thanksScratchedLayout: ConstraintLayout

    /**
     * Nullable and never assigned inside this class, so it stays null until a caller sets it.
     */
    var listener: ScratchAreaListener? = null

    @JvmField var animating = false

    /**
     * There is no single-argument constructor, so this view is built with an AttributeSet (which
     * may be null) and defStyleAttr 0.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, DEFAULT_INT)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        // Inflation has to come first, because every id looked up below exists only in the
        // inflated layout.
        inflateView()

        notScratchedLayout = findViewById(R.id.cl_not_scratch)
        hintScratchedLayout = findViewById(R.id.cl_hint_scratched)

        adTicketScratchedLayout = findViewById(R.id.cl_ad_ticket_scratched)

        discountScratchedLayout = findViewById(R.id.cl_discount_scratched)
        storyScratchedLayout = findViewById(R.id.cl_story_scratched)
        cardEventScratchedLayout = findViewById(R.id.cl_card_event_scratched)
        picScratchedLayout = findViewById(R.id.cl_pic_scratched)
        thanksScratchedLayout = findViewById(R.id.cl_thanks_scratched)
    }

    private fun inflateView() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, the layout's views become direct children of this
        // ConstraintLayout.
        inflater.inflate(R.layout.layout_scratch_area_view, this, true)
    }

    /**
     * Rebuilds the panels from the reward and ScratchcardInfo's stored state each time it is
     * called, so it also refreshes button states after a redeem.
     */
    fun showReward(reward: ScratchcardReward) {
        // Every panel is hidden first, so when the view is reused only the panel chosen below
        // stays visible.
        notScratchedLayout.visibility = View.GONE
        hintScratchedLayout.visibility = View.GONE

        adTicketScratchedLayout.visibility = View.GONE

        discountScratchedLayout.visibility = View.GONE
        storyScratchedLayout.visibility = View.GONE
        cardEventScratchedLayout.visibility = View.GONE
        picScratchedLayout.visibility = View.GONE
        thanksScratchedLayout.visibility = View.GONE

        // Scratched rewards show their result panel; if rewardType matches none of the listed
        // values, every panel stays hidden and the slot shows nothing.
        if (ScratchcardInfo.isScratched(reward.index)) {
            when (reward.rewardType) {
                // hint rewards
                0, 1 -> {
                    hintScratchedLayout.visibility = View.VISIBLE
                    // Example: rewardType 1 sets ic_scratchcard_reward_hint_2 and formats the
                    // description string with 2.
                    hintScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_hint_scratchcard_area_reward)
                            .setImageResource(when (reward.rewardType) {
                                0 -> {
                                    R.drawable.ic_scratchcard_reward_hint_1
                                }
                                1 -> {
                                    R.drawable.ic_scratchcard_reward_hint_2
                                }
                                else -> {
                                    // This branch cannot be reached, because the outer case admits
                                    // only 0 and 1; it exists to make the when complete.
                                    DEFAULT_INT
                                }
                            })
                    val hintScratchedDescription = hintScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_hint_scratched_description)

                    hintScratchedDescription.text = when (reward.rewardType) {
                        0 -> {
                            // A flag value of 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_hint_reward, 1), 0)
                        }
                        1 -> {
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_hint_reward, 2), 0)
                        }
                        else -> {
                            ""
                        }
                    }

                    val redeemButton = hintScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_hint_scratched_button)
                    // The button is disabled once the index is redeemed and is enabled again only
                    // if isRedeemed reports false on a later call.
                    redeemButton.isEnabled = !ScratchcardInfo.isRedeemed(reward.index)
                    // The click is handled by a ClickAction built with code 11, this view and the
                    // reward; the other panels use different listener classes.
                    redeemButton.setOnClickListener(
                            ClickAction(11, this, reward)
                    )
                }
                // story key rewards
                6,
                7 -> {
                    storyScratchedLayout.visibility = View.VISIBLE
                    storyScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_story_scratchcard_area_reward)
                            .setImageResource(when (reward.rewardType) {
                                6 -> {
                                    R.drawable.ic_scratchcard_reward_story_key_1
                                }
                                7 -> {
                                    R.drawable.ic_scratchcard_reward_story_key_2
                                }
                                else -> {
                                    DEFAULT_INT
                                }
                            })
                    val storyScratchedDescription = storyScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_story_scratched_description)

                    storyScratchedDescription.text = when (reward.rewardType) {
                        6 -> {
                            // Type 6 inserts "one" and type 7 inserts "two" into the story reward
                            // string.
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_story_reward, "one"), 0)
                        }
                        7 -> {
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_story_reward, "two"), 0)
                        }
                        else -> {
                            ""
                        }
                    }

                    val redeemButton = storyScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_story_scratched_button)
                    redeemButton.isEnabled = !ScratchcardInfo.isRedeemed(reward.index)

                    // This panel uses code 11, the same as the hint button, but passes it to
                    // BuyUnlimitedClickListener.
                    redeemButton.setOnClickListener(
                            BuyUnlimitedClickListener(
                                    11, this, reward
                            )
                    )
                }
                // picture reward
                4 -> {
                    picScratchedLayout.visibility = View.VISIBLE
                    val previewImg = picScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_pic_preview)
                    val previewUrl = reward.taskBrief?.previewFinish
                    // The preview loads at previewImg's current size, and only when
                    // ActivityUtils.isAlive accepts its context and a URL exists.
                    if (ActivityUtils.isAlive(previewImg.context) && previewUrl != null) {
                        GlideRequestHelper.prepareRequest(GlideLoader.load(previewImg, previewUrl)
                                .override(previewImg.width, previewImg.height)).into(previewImg)
                    }
                    picScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_pic_scratched_description).text =
                        HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_pic_reward), 0)

                    val button = picScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_pic_scratched_button)
                    // Enabled unless the task is Done; a null taskBrief gives null, which is not
                    // Done, so the button stays enabled.
                    button.isEnabled = reward.taskBrief?.executeStatus != ExecuteStatus.Done
                    button.setOnClickListener(
                            BuyMonthClickListener(
                                    16, this, reward
                            )
                    )
                }
                // thanks (no reward)
                3 -> {
                    thanksScratchedLayout.visibility = View.VISIBLE
                    // The no-reward button gets ScratchAreaViewClickListener with 0 and, unlike
                    // the redeem buttons, its enabled state is never changed here.
                    thanksScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_thanks_scratched_button).setOnClickListener(
                            ScratchAreaViewClickListener(this, 0)
                    )
                }
                // subscription discount rewards: yearly, monthly, weekly
                8, 9, 10 -> {
                    discountScratchedLayout.visibility = View.VISIBLE
                    discountScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_discount_scratchcard_area_reward)
                            .setImageResource( when (reward.rewardType) {
                                8 -> {
                                    R.drawable.ic_scratchcard_reward_subscription_year
                                }
                                9 -> {
                                    R.drawable.ic_scratchcard_reward_subscription_month
                                }
                                10 -> {
                                    R.drawable.ic_scratchcard_reward_subscription_week
                                }
                                else -> {
                                    DEFAULT_INT
                                }
                            })
                    val discountScratchedDescription = discountScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_discount_scratched_description_1)
                    // Type 8 formats the discount string with 90, type 9 with 60 and type 10 with
                    // 40.
                    discountScratchedDescription.text = when (reward.rewardType) {
                        8 -> {
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_discount_reward, 90), 0)
                        }
                        9 -> {
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_discount_reward, 60), 0)
                        }
                        10 -> {
                            HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_discount_reward, 40), 0)
                        }
                        else -> {
                            ""
                        }
                    }

                    val redeemButton = discountScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_discount_scratched_button)
                    redeemButton.isEnabled = !ScratchcardInfo.isRedeemed(reward.index)

                    redeemButton.setOnClickListener(
                            DispatchClickListener(
                                    11, this, reward
                            )
                    )
                }
                // ad ticket reward
                2 -> {
                    adTicketScratchedLayout.visibility = View.VISIBLE
                    val adTicketScratchedDescription = adTicketScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_ad_ticket_scratched_description)
                    adTicketScratchedDescription.text = HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_ad_ticket_reward), 0)

                    val redeemButton = adTicketScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_ad_ticket_scratched_button)
                    redeemButton.isEnabled = !ScratchcardInfo.isRedeemed(reward.index)
                    // The ad ticket button uses code 9 with ClickHandler.
                    redeemButton.setOnClickListener(
                            ClickHandler(
                                    9, this, reward
                            )
                    )
                }
                // card event reward
                5 -> {
                    cardEventScratchedLayout.visibility = View.VISIBLE

                    val cardEventScratchcardAreaRewardIv = cardEventScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_card_event_scratchcard_area_reward)
                    val cardEventIv = cardEventScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_card_event_item)

                    // Same event lookup as the GIF reveal, keyed by reward.index: mapped id first,
                    // otherwise the last collecting event, and no image when both are missing.
                    val eventId = ScratchcardInfo.scratchcardSaveInfo.cardEventKeyMapping.get(reward.index)
                    val cardEvent = if (eventId == null) {
                        CardEventInfo.getLastCollectingEvent()
                    } else {
                        CardEventInfo.getEvent(eventId) ?: CardEventInfo.getLastCollectingEvent()
                    }
                    if (cardEvent != null) {
                        val previewImg = cardEvent.topGatherPropsIcon
                        if (previewImg != null) {
                            // Both image views in the card-event panel load the same top gather
                            // icon.
                            GlideLoader.loadUrlNoPlaceholder(cardEventScratchcardAreaRewardIv, previewImg)
                            GlideLoader.loadUrlNoPlaceholder(cardEventIv, previewImg)
                        }
                    }

                    val cardEventScratchedDescription = cardEventScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_card_event_scratched_description)
                    cardEventScratchedDescription.text = HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_scratch_card_event_reward), 0)

                    val redeemButton = cardEventScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_card_event_scratched_button)
                    redeemButton.isEnabled = !ScratchcardInfo.isRedeemed(reward.index)
                    // The card event button uses code 10 with DialogClickListener.
                    redeemButton.setOnClickListener(
                            DialogClickListener(10, this, reward)
                    )
                }
            }
        } else {
            // Resets the unscratched panel to its starting look: button enabled, reward padding
            // cleared, mask and scratching animation hidden, cover image shown, finger animation
            // playing.
            notScratchedLayout.visibility = View.VISIBLE

            val scratchImgMaskView = notScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_scratched_image_mask)
            val scratchRewardView = notScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_scratched_reward)
            val scratchImageView = notScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_not_scratched_image)
            val scratchAnimationView = notScratchedLayout.findViewById<AppCompatImageView>(R.id.iv_scratching_animation)
            val notScratchedButton = notScratchedLayout.findViewById<AppCompatTextView>(R.id.tv_not_scratched_button)
            val fingerLottieAnimationView = notScratchedLayout.findViewById<LottieAnimationView>(R.id.lottie_finger_click_animation_view)

            notScratchedButton.isEnabled = true
            // Clears padding on the reward image so the unscratched panel starts with no inset,
            // whatever padding was set before.
            scratchRewardView.setPaddingRelative(0, 0, 0, 0)

            scratchImgMaskView.visibility = GONE
            scratchImageView.visibility = VISIBLE
            scratchAnimationView.visibility = GONE
            fingerLottieAnimationView.visibility = VISIBLE
            fingerLottieAnimationView.playAnimation()

            // The next reward type is read when the panel is set up, before any click, and handed
            // to the click listener.
            val scratchcardRewardType = ScratchcardInfo.getNextScratchRewardType()
            // Resource 0 clears any earlier reward image, so nothing shows through before the new
            // reveal.
            scratchRewardView.setImageResource(0)
            // The listener receives every view it animates, and each call replaces the button's
            // previous listener.
            val clickListener = ScratchClickListener(this, notScratchedButton, scratchImageView, scratchAnimationView, scratchcardRewardType, scratchRewardView, reward, scratchImgMaskView, fingerLottieAnimationView)
            notScratchedButton.setOnClickListener(clickListener)
        }
    }

    /**
     * Each touch is passed to DetectTouchUtils.viewOnTouch with this view before normal dispatch,
     * and super's result is returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
