/*
 * Shows a confirm or cancel alert before signing the account out. Confirm calls
 * LoginManager.signOut and logs a Logout_Window_onClick event tagged with the opening screen. The
 * caller's LogoutCallback hears onLogout only after sign-out completes. Cancel, back and outside
 * taps go to click dispatchers with fixed codes.
 */
package com.ixvonix.lib

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R

/** Asks before signing the account out of this device; [fromSource] names the screen that opened it. */
class LogOutDialog : DialogFragment() {
    interface LogoutCallback {
        fun onLogout()
    }

    /**
     * This is a plain field, not an argument, so a dialog recreated by the fragment manager has it
     * null and the sign-out then reports to no one.
     */
    @JvmField
    var listener: LogoutCallback? = null

    /**
     * It is read from the arguments, so it survives recreation; it is null when the dialog was
     * made without newInstance.
     */
    val fromSource: String?
        get() = arguments?.getString("from")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.log_out_message)
            .setPositiveButton(R.string.log_out_confirm) { _, _ -> logOut() }
            .setNegativeButton(R.string.log_out_cancel) { _, _ -> ViewClickDispatcher(this, 17).onClick(null) }
            .create()

    /** Back or a tap outside closes it as the close button would. */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        SwitchClickListener(this, 20).onClick(null)
    }

    /**
     * The listener is read before sign-out starts, so the report goes to the callback set at the
     * tap even if the dialog is gone when sign-out completes. The analytics event is logged at
     * once, without waiting for sign-out.
     */
    private fun logOut() {
        val context = requireContext().applicationContext
        val callback = listener
        LoginManager.signOut(context, object : LoginManager.Callback2 {
            override fun onSignedOut() {
                callback?.onLogout()
            }
        })
        val bundle = BundleUtils.bundleOf("btn", "log_out")
        bundle.putString("from", fromSource)
        Analytics.logEvent(bundle, "Logout_Window_onClick")
    }

    companion object {
        fun newInstance(from: String): LogOutDialog =
            LogOutDialog().apply { arguments = BundleUtils.bundleOf("from", from) }

        fun showLogoutDialog(activity: FragmentActivity, callback: LogoutCallback) {
            val dialog = newInstance("my_works")
            dialog.listener = callback
            dialog.show(activity.supportFragmentManager, "log_out")
        }
    }
}
