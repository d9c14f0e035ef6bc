package com.ixvonix.lib

/** Shown while a picture loads; cancel tells the listener. */
class PaintingLoadDialog : BaseDialogFragment() {
    @JvmField var listener: Listener? = null

    interface Listener {
        fun onCancel()
    }
}
