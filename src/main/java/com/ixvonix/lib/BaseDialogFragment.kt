package com.ixvonix.lib

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs: a dismiss listener, a setup hook for onCreate and a view-cache hook. */
open class BaseDialogFragment : DialogFragment() {
    var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }

    abstract class OnResultListener {
        abstract fun onResult(result: Boolean)
    }

    /** Called from onCreate after any setStyle: a dialog that set no style gets an untitled one. */
    fun initDialog() {
        if (theme == 0) setStyle(STYLE_NO_TITLE, 0)
    }

    /** Subclasses empty their cached views here when the view is destroyed. */
    open fun clearCache() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
