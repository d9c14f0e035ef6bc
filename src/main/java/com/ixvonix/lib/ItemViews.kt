package com.ixvonix.lib

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Item views of the lists. */
class ItemViews {
    /** A view hosting an item; a tap on it goes to the listener. */
    class Host @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
        @JvmField var listener: Listener? = null

        interface Listener {
            fun onHostClick()
        }
    }
}
