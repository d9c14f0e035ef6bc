/*
 * Confirms leaving a picture: the message embeds the percentage argument, OK calls the listener
 * and Cancel only closes.
 */
package com.ixvonix.lib

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.coloring.book.festival.paint.by.numbers.R

/** Asks before leaving a picture; the argument "percentage" is the progress shown. */
class ExitConfirmDialog : BaseDialogFragment() {
    interface Listener {
        fun onConfirm()
    }

    var listener: Listener? = null

    /**
     * A missing percentage argument formats as an empty string; with no listener set, OK just
     * closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.exit_detail_confirm_message, arguments?.getString("percentage") ?: ""))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
