package com.ixvonix.lib

import android.content.DialogInterface
import android.view.KeyEvent

/** The task detail dialog's back key: closes the dialog (it is shown not cancelable). */
class KeyListener(private val fragment: TaskDetailDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) fragment.dismissAllowingStateLoss()
        return true
    }
}
