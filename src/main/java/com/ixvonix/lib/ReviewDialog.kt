package com.ixvonix.lib

/** Asks for a store review; its button tells the callback and closes. */
class ReviewDialog : BaseDialogFragment() {
    @JvmField var callback: ReviewCallback? = null

    interface ReviewCallback {
        fun onAction()
    }
}
