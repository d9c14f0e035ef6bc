package com.ixvonix.lib

import androidx.fragment.app.DialogFragment

/** The guide dialog now on the library screen, if any; the library keeps its tab while one shows. */
object GuideDialog {
    @JvmField var current: DialogFragment? = null
}
