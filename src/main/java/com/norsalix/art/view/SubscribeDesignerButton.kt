package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.PrefsUtils

/** Follows a designer: shows whether the designer's id is in the subscribed set (prefSubscribeDesignerIdSet). */
class SubscribeDesignerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    interface Listener {
        fun onSubscribeClicked()
        fun onNotificationsDisabled() {}
    }

    @JvmField var designerId: String? = null
    var listener: Listener? = null

    /** Shows the subscribed or the subscribe state for the current designer. */
    fun updateState() {
        val subscribed = designerId != null && designerId in PrefsUtils.getStringSet(context, "prefSubscribeDesignerIdSet")
        isSelected = subscribed
        setText(if (subscribed) R.string.paint_by_numbers_subscribed else R.string.christmas_promotion_btn_subscribe)
    }
}
