/*
 * Confirms clearing a picture's progress. The dialog inflates its layout and styles its window,
 * and each of its two buttons calls the matching Listener method and then closes the dialog. The
 * host must set listener before a tap, or the tap only closes the dialog.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R

/** Asks before a picture's progress is cleared; each button tells the listener and closes. */
class RestartConfirmDialog : BaseDialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * This is a plain field, so a dialog that the system re-creates starts with it null until the
     * host sets it again.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_restart_confirm, container)
        dialog?.window?.let { WindowHelper.applyWindowStyle(0, it, 1) }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_restart).setOnClickListener {
            listener?.onConfirm()
            // dismissAllowingStateLoss still closes the dialog after the host's state has been
            // saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            listener?.onCancel()
            dismissAllowingStateLoss()
        }
    }
}
