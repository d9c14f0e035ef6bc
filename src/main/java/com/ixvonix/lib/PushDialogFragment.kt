package com.ixvonix.lib

/** The push window: its color button tells the listener and closes. */
class PushDialogFragment : BaseDialogFragment() {
    var listener: Listener? = null

    interface Listener {
        fun onColorClicked()
    }
}
