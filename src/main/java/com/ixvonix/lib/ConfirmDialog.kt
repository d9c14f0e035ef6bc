package com.ixvonix.lib

/**
 * A confirm/cancel dialog: confirm tells the listener and closes; cancel logs the click under the
 * event name of the source that opened it and closes.
 */
class ConfirmDialog : BaseDialogFragment() {
    @JvmField var listener: Listener? = null
    @JvmField var eventSource: String? = null
    @JvmField var fromSource: String? = null

    interface Listener {
        fun onConfirm()
    }

    /** Tells the listener and closes. */
    fun onConfirm() {
        listener?.onConfirm()
        dismissAllowingStateLoss()
    }

    fun logAction(action: String) =
        Analytics.logEvent(BundleUtils.bundleOf("from", fromSource, "btn_text", action), getEventName(eventSource, true))

    companion object {
        /** "<source>_ConfirmWindow_onClick" for a click, "..._onShow" for a show. */
        @JvmStatic
        fun getEventName(source: String?, click: Boolean): String =
            "${source ?: "Confirm"}_ConfirmWindow_" + if (click) "onClick" else "onShow"
    }
}
