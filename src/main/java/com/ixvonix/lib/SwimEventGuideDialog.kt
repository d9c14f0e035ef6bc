package com.ixvonix.lib

/** The swim event's guide; its go button tells onGoListener. */
class SwimEventGuideDialog : BaseDialogFragment() {
    @JvmField var onGoListener: OnGoListener? = null

    interface OnGoListener {
        fun onGo()
    }
}
