package com.ixvonix.lib

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R

/** Asks a user whose account is in use on another device to keep syncing here or sign out. */
class LoginDialog : DialogFragment() {
    interface Callback {
        fun onContinue()

        fun onSignOut()
    }

    var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.log_in_other_device_title)
            .setMessage(R.string.log_in_other_device_message)
            .setPositiveButton(R.string.log_in_other_device_continue) { _, _ -> callback?.onContinue() }
            .setNegativeButton(R.string.log_in_other_device_sign_out) { _, _ -> callback?.onSignOut() }
            .create()

    companion object {
        /** Only over a live activity that is not already showing it. */
        fun canShow(activity: FragmentActivity): Boolean =
            !activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved &&
                activity.supportFragmentManager.findFragmentByTag("log_in_on_different_device") == null
    }
}
