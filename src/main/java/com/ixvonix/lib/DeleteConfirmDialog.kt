/*
 * Shows a delete confirmation dialog with delete and cancel text buttons. Each button gets a
 * separate click router built with this dialog and codes 13 and 14, and the host supplies the
 * Listener through the public field.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R

class DeleteConfirmDialog : BaseDialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val v = inflater.inflate(R.layout.dialog_delete_confirm, container, false)
        // The window style is applied only when the dialog already exists; otherwise this step is
        // skipped.
        dialog?.window?.let { WindowHelper.applyWindowStyle(0, it, 1) }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val delete: AppCompatTextView = view.findViewById(R.id.tv_delete)
        // The two buttons use different router classes, keyed 13 and 14, and they receive the
        // dialog rather than the listener.
        delete.setOnClickListener(ActionClickListener(this, 13))
        val cancel: AppCompatTextView = view.findViewById(R.id.tv_cancel)
        cancel.setOnClickListener(ViewClickRouter(this, 14))
    }
}
