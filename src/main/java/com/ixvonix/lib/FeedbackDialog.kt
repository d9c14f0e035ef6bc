package com.ixvonix.lib

/** The report-feedback dialog: once a report is sent it tells its listener and closes. */
class FeedbackDialog : BaseDialogFragment() {
    @JvmField var listener: Listener? = null

    interface Listener {
        fun onReportSent()
    }
}
