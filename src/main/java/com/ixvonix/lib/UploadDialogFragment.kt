package com.ixvonix.lib

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.coloring.book.festival.paint.by.numbers.R

/** Shown while the saved works are uploaded after a sign-in from the upload button; closes once the sync ends. */
class UploadDialogFragment : DialogFragment() {
    private val stateObserver = Observer<String> { state ->
        if (state == "SYNCED" || state == "FAILED") dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        FeatureInstaller.syncStatus.observe(this, stateObserver)
        return AlertDialog.Builder(requireContext()).setMessage(getString(R.string.log_in_syncing, "0")).create()
    }
}
