/*
 * Shows a non-cancelable dialog for a daily check-in reward, laid out according to the integer
 * stored under "key_reward". For picture rewards it also shows a preview image that Glide loads
 * from the string stored under "key_preview". Creator.newInstance builds the arguments bundle.
 * onCreate sets the style, onCreateView inflates the layout, and onViewCreated binds the views,
 * styles the title, toggles views per reward code, wires the tap handlers and logs an analytics
 * event. Every tap reports onClaimResult(true) to the listener, and all taps except the claim
 * button also dismiss. onDestroyView cancels any running countdown and empties the entries map.
 */
package com.ixvonix.lib

import android.annotation.SuppressLint
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.view.ItemLoadingView
import com.norsalix.art.view.LoadingView
import kotlin.math.max

/**
 * Implements LoadingHost by toggling loadingView; the lateinit view fields can be used only after
 * onViewCreated has bound them.
 */
class CheckInRewardDialog : BaseDialogFragment(), LoadingHost {
    lateinit var tvTitle: AppCompatTextView
    lateinit var tvSubtitle: AppCompatTextView
    lateinit var ivRewardHint: AppCompatImageView
    lateinit var clRewardWeek: ConstraintLayout
    lateinit var cardPreviewContainer: CardView
    lateinit var itemLoadingView: ItemLoadingView
    lateinit var ivPreview: AppCompatImageView
    lateinit var ivReward3Hint: AppCompatImageView
    lateinit var tvClaim: AppCompatTextView
    lateinit var clDoubleReward: ConstraintLayout
    lateinit var tvColorIt: AppCompatTextView
    lateinit var tvClaimUnderline: AppCompatTextView
    lateinit var tvRewardPicDescription: AppCompatTextView
    lateinit var loadingView: LoadingView
    /**
     * Cancelled and cleared by the claim tap, and cancelled again in onDestroyView so no tick
     * outlives the views.
     */
    var countdownTimer: CountDownTimer? = null
    /**
     * Receives every claim result; when it is null, taps still dismiss but report nothing.
     */
    @JvmField var listener: ClaimListener? = null
    @JvmField var rewardAdRequest: CountdownHandle? = null
    /**
     * Insertion-ordered map that clearCache empties when the view is destroyed.
     */
    val entries: MutableMap<Any?, Any?> = LinkedHashMap()


    /**
     * Answers LoadingHost with the fragment's own resumed state.
     */
    override fun isPageResumed(): Boolean =
        isResumed


    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    /**
     * Maps the reward code to the label sent with the analytics event; a missing bundle reads as 0
     * ("5hint"), and any code outside 0 to 5 gives an empty label.
     */
    val rewardType: String
        get() {
            val type = arguments?.getInt("key_reward", 0) ?: 0
            return when (type) {
                0 -> "5hint"
                1 -> "10hint"
                2 -> "VIP"
                3 -> "hint"
                4 -> "picture"
                5 -> "special"
                else -> ""
            }
        }

    @SuppressLint("CheckResult")
    fun loadPreview() {
        // Starts the request only when ActivityUtils.isAlive accepts this fragment.
        if (ActivityUtils.isAlive(this)) {
            // Decodes at no less than 512 px per side: an unmeasured ivPreview (width 0) gets 512,
            // and a 700 px wide one gets 700.
            Glide.with(this)
                .load(arguments?.getString("key_preview"))
                .addListener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure itself; itemLoadingView
                        // stays visible, because only success hides it.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hides the spinner, and the false return below lets Glide still put the
                        // drawable into ivPreview.
                        itemLoadingView.visibility = View.GONE
                        return false
                    }
                })
                .override(
                    max(ivPreview.width, 512),
                    max(ivPreview.height, 512)
                )
                .into(ivPreview)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before the dialog is built, for the no-title transparent style to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.dialog_check_in_reward, container)
        // Styles the dialog window right after inflation; skipped when there is no dialog or
        // window.
        dialog?.window?.let { WindowHelper.applyWindowStyle(0, it, 1) }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it cannot touch views that are gone.
        countdownTimer?.cancel()
        clearCache()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no host activity the method returns before binding any view, so the lateinit fields
        // stay unset and showLoading or hideLoading would throw.
        activity?:return
        tvTitle = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        ivRewardHint = view.findViewById(R.id.iv_reward_hint)
        clRewardWeek = view.findViewById(R.id.cl_reward_week)
        cardPreviewContainer = view.findViewById(R.id.card_preview_container)
        itemLoadingView = view.findViewById(R.id.item_loading)
        ivPreview = view.findViewById(R.id.iv_preview)
        ivReward3Hint = view.findViewById(R.id.iv_3_hints)
        tvClaim = view.findViewById(R.id.tv_claim)
        clDoubleReward = view.findViewById(R.id.cl_double_reward)
        tvColorIt = view.findViewById(R.id.tv_color_it)
        tvClaimUnderline = view.findViewById(R.id.tv_claim_underline)
        tvRewardPicDescription = view.findViewById(R.id.tv_reward_pic_description)
        loadingView = view.findViewById(R.id.loading_view)

        // Posted so it runs after layout, when measuredHeight is known for the gradient's length.
        tvTitle.post {
            tvTitle.text = ""
            val typeface = Typeface.createFromAsset(
                resources.assets,
                "fonts/font.ttf"
            )
            val textPaint = tvTitle.paint
            // Two-colour gradient spanning the title's measured height, clamped beyond its ends.
            val shader = LinearGradient(
                0f,
                0f,
                0f,
                tvTitle.measuredHeight.toFloat(),
                intArrayOf(-0x179f8, -0x54fd),
                null,
                Shader.TileMode.CLAMP
            )
            val matrix = Matrix()
            matrix.setRotate(-90f)
            // Rotates the gradient by -90 degrees about the origin, so it runs along positive x.
            shader.setLocalMatrix(matrix)
            textPaint.shader = shader
            // Half of 58 dp in pixels: at density 3.0 that is 174 / 2 = 87.
            tvTitle.textSize = (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                58F, resources.displayMetrics
            ) / 2).toFloat()
            tvTitle.typeface = typeface
            tvTitle.gravity = Gravity.CENTER
        }

        // Each branch sets visibility on every toggled view so no layout default leaks between
        // reward types; a code outside 0 to 5 matches no branch and leaves the layout as inflated.
        when (arguments?.getInt("key_reward", 0) ?: 0) {
            0 -> {
                tvSubtitle.text = getString(R.string.check_in_reward_7_days_subtitle)
                ivRewardHint.setImageResource(R.drawable.img_reward_7days)
                ivRewardHint.visibility = View.VISIBLE
                clRewardWeek.visibility = View.GONE
                cardPreviewContainer.visibility = View.GONE
                ivReward3Hint.visibility = View.GONE
                tvClaim.visibility = View.VISIBLE
                tvClaim.text = getString(R.string.daily_rewards_claim)
                clDoubleReward.visibility = View.GONE
                tvColorIt.visibility = View.GONE
                tvClaimUnderline.visibility = View.GONE
                tvRewardPicDescription.visibility = View.VISIBLE
            }
            1 -> {
                tvSubtitle.text = getString(R.string.check_in_reward_15_days_subtitle)
                ivRewardHint.setImageResource(R.drawable.img_reward_15days)
                ivRewardHint.visibility = View.VISIBLE
                clRewardWeek.visibility = View.GONE
                cardPreviewContainer.visibility = View.GONE
                ivReward3Hint.visibility = View.GONE
                tvClaim.visibility = View.VISIBLE
                tvClaim.text = getString(R.string.daily_rewards_claim)
                clDoubleReward.visibility = View.GONE
                tvColorIt.visibility = View.GONE
                tvClaimUnderline.visibility = View.GONE
                tvRewardPicDescription.visibility = View.VISIBLE
            }
            // Shows the weekly block instead of a single image, with an activate label on the
            // claim button.
            2 -> {
                tvSubtitle.text = getString(R.string.check_in_reward_25_days_subtitle)
                ivRewardHint.visibility = View.GONE
                clRewardWeek.visibility = View.VISIBLE
                cardPreviewContainer.visibility = View.GONE
                ivReward3Hint.visibility = View.GONE
                tvClaim.visibility = View.VISIBLE
                tvClaim.text = getString(R.string.check_in_reward_activate)
                clDoubleReward.visibility = View.GONE
                tvColorIt.visibility = View.GONE
                tvClaimUnderline.visibility = View.GONE
                tvRewardPicDescription.visibility = View.VISIBLE
            }
            // Hides the claim button and offers the double-reward block and the underlined claim
            // link instead.
            3 -> {
                tvSubtitle.text = getString(R.string.check_in_reward_1_hint)
                ivRewardHint.setImageResource(R.drawable.img_reward_1hint)
                ivRewardHint.visibility = View.VISIBLE
                clRewardWeek.visibility = View.GONE
                cardPreviewContainer.visibility = View.GONE
                ivReward3Hint.visibility = View.GONE
                tvClaim.visibility = View.GONE
                clDoubleReward.visibility = View.VISIBLE
                tvColorIt.visibility = View.GONE
                tvClaimUnderline.visibility = View.VISIBLE
                tvRewardPicDescription.visibility = View.VISIBLE
            }
            // Picture reward: shows the preview card with its spinner and the colour-it button,
            // then starts the image load.
            4 -> {
                tvSubtitle.text = getString(R.string.check_in_reward_1_pic)
                ivRewardHint.visibility = View.GONE
                clRewardWeek.visibility = View.GONE
                cardPreviewContainer.visibility = View.VISIBLE
                ivReward3Hint.visibility = View.GONE
                tvClaim.visibility = View.GONE
                clDoubleReward.visibility = View.GONE
                tvColorIt.visibility = View.VISIBLE
                tvClaimUnderline.visibility = View.VISIBLE
                tvRewardPicDescription.visibility = View.VISIBLE
                // Parsed as HTML in legacy mode so markup in the string resource is rendered.
                tvRewardPicDescription.text = HtmlCompat.fromHtml(
                    activity!!.resources
                        .getString(R.string.check_in_reward_pic_description), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                loadPreview()
            }
            // Same as code 4, plus the three-hint image.
            5 -> {
                tvSubtitle.text = getString(R.string.check_in_reward_1_pic_3_hint)
                ivRewardHint.visibility = View.GONE
                clRewardWeek.visibility = View.GONE
                cardPreviewContainer.visibility = View.VISIBLE
                ivReward3Hint.visibility = View.VISIBLE
                tvClaim.visibility = View.GONE
                clDoubleReward.visibility = View.GONE
                tvColorIt.visibility = View.VISIBLE
                tvClaimUnderline.visibility = View.VISIBLE
                tvRewardPicDescription.visibility = View.VISIBLE
                tvRewardPicDescription.text = HtmlCompat.fromHtml(
                    activity!!.resources
                        .getString(R.string.check_in_reward_pic_description), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                loadPreview()
            }
        }

        // Cancels the countdown first so it cannot fire after the claim; this tap leaves the
        // dialog open with the loading overlay instead of dismissing.
        tvClaim.setOnClickListener {
            countdownTimer?.cancel()
            countdownTimer = null
            activity?:return@setOnClickListener
            showLoading()
            listener?.onClaimResult(true)
        }
        tvClaimUnderline.setOnClickListener {
            // Made cancelable before dismissing, unlike the colour-it button.
            isCancelable = true
            listener?.onClaimResult(true)
            dismiss()
        }
        clDoubleReward.setOnClickListener {
            isCancelable = true
            listener?.onClaimResult(true)
            dismiss()
        }
        tvColorIt.setOnClickListener {
            listener?.onClaimResult(true)
            dismiss()
        }

        // Only the single-hint reward preloads a hint ad, through AdConfig with
        // PaintingTaskActivity.hintAdLocations.
        if ((arguments?.getInt("key_reward", 0) ?: 0) == 3) {
            activity?.apply {
                AdConfig.instance.loadAd(this, "hint", PaintingTaskActivity.hintAdLocations, true)
            }
        }


        // Logged on every view creation, so a recreated view logs again.
        Analytics.logEvent(
            Bundle().apply {
                putString("type", rewardType)
            },
            "CheckinEvent_DailyReward_onCreate"
        )

    }

    override fun clearCache() {
        entries.clear()
    }

    /**
     * Every tap handler in this dialog passes true to onClaimResult.
     */
    public interface ClaimListener {
        fun onDismiss()
        fun onClaimResult(claimed: Boolean)
    }

    /**
     * Builds the dialog non-cancelable with its reward code and preview string; taps on
     * tvClaimUnderline or clDoubleReward make it cancelable before dismissing.
     */
    object Creator {
        @JvmStatic
        fun newInstance(reward: Int, preview: String?): CheckInRewardDialog {
            return CheckInRewardDialog().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putInt("key_reward", reward)
                    putString("key_preview", preview)
                }
            }
        }
    }

    companion object {
        /**
         * Equals the fallback used by each getInt("key_reward", 0) read above.
         */
        const val defaultReward = 0
    }
}
