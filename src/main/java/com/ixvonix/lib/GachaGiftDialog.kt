package com.ixvonix.lib

/** The gacha event's gift dialog: share (confirm) or download the gift picture. */
class GachaGiftDialog : BaseDialogFragment() {
    @JvmField var listener: Listener? = null

    interface Listener {
        fun onConfirm()
        fun onDownload()
    }
}
