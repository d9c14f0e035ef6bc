package com.ixvonix.lib

/** The hint pop-up; at most one is shown at a time (instance), cleared when it closes. */
class HintPopup : BaseDialogFragment() {
    companion object {
        @JvmField var instance: HintPopup? = null
    }
}
