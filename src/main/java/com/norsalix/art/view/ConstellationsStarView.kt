/*
 * Shows the shared ConstellationInfo star count beside a redeem button. Once everything is
 * redeemed, a tap does nothing. Otherwise it spends REDEEM_COST stars and tells the listener to
 * redeem, or, with too few stars, asks the listener for more. The count text changes only in
 * refresh, so stars gained elsewhere need a refresh call.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.norsalix.art.model.ConstellationInfo

/**
 * The constellation event's star bar: the stars owned and the redeem button. A redeem costs
 * REDEEM_COST stars; with too few the listener is asked to get more.
 */
class ConstellationsStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onRedeemClick()
        fun onGetMoreStarsClick()
    }

    /**
     * Exposed as a plain field; setListener makes the same assignment.
     */
    @JvmField
    var listener: Listener? = null

    private val starText = AppCompatTextView(context)
    private val redeemButton = AppCompatTextView(context).apply { text = "★ $REDEEM_COST" }

    init {
        // Zero width with weight 1 lets the count take all the room the button leaves.
        addView(starText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(redeemButton)
        redeemButton.setOnClickListener {
            val info = ConstellationInfo.constellationInfo
            if (info.isAllRedeemed()) return@setOnClickListener
            if (info.hasEnoughStar(REDEEM_COST)) {
                // Stars are taken before the listener runs, so it already sees the lowered count,
                // e.g. 1000 stars become 600; refresh then shows it.
                info.consumeStar(REDEEM_COST)
                listener?.onRedeemClick()
                refresh()
            } else {
                listener?.onGetMoreStarsClick()
            }
        }
        // Fills in the count at construction.
        refresh()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A parent's enabled state does not pass to its children, so the button, the only
        // clickable part, is set as well.
        redeemButton.isEnabled = enabled
    }

    fun refresh() {
        starText.text = "★ ${ConstellationInfo.constellationInfo.starCount}"
    }

    companion object {
        const val REDEEM_COST = 400
    }
}
