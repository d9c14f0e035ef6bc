package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * A hint card on the Christmas promotion store: its layout holds the card's texts (tv_action shows
 * the price) stacked and centred; the store binds the card to its product.
 */
class ChristmasPromotionStoreHintsPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }
}
