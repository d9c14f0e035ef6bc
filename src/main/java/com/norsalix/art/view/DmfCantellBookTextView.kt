package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixvonix.lib.FontConstants

/** A text view in the store's title face, DMF Cantell Book (the default face when it is not bundled). */
class DmfCantellBookTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        typeface = FontConstants.FontLoader.loadTypeface(context, "DmfCantellBook.ttf")
    }
}
