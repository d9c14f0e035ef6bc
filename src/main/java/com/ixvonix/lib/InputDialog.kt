package com.ixvonix.lib

import android.widget.EditText

/** Dialogs asking for a line of text: OK submits the text exactly as typed. */
class InputDialog {
    abstract class Callback : BaseDialogFragment() {
        @JvmField var editText: EditText? = null

        abstract fun submit(text: String)
    }
}
