package com.ixvonix.lib

/** A dialog counting down to an action; its button runs the action at once through the listener. */
class CountdownDialog : BaseDialogFragment() {
    @JvmField var listener: CountdownListener? = null

    interface CountdownListener {
        fun onAction()
    }
}
