/*
 * Shows a dialog that offers to install a jigsaw app. The close icon only dismisses it, while the
 * install button first notifies the optional listener and then dismisses. Once the view is built,
 * the dialog records that it has been shown and logs an analytics event.
 */
package com.ixvonix.lib

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.coloring.book.festival.paint.by.numbers.R

class JigsawInstallDialog : BaseDialogFragment() {

    private lateinit var ivClose: AppCompatImageView
    private lateinit var clInstallNow: ConstraintLayout
    /**
     * Set by the caller before showing; when null, the install button only dismisses.
     */
    var listener: OnInstallListener? = null

    interface OnInstallListener {
        fun onInstallClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_install_jigsaw, container)

        dialog?.window?.let {
            WindowHelper.applyWindowStyle(0, it, 1)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no host activity nothing below runs: no click handlers are set, no shown flag is
        // stored and no event is logged.
        val activity = activity ?: return

        ivClose = view.findViewById(R.id.iv_close)
        clInstallNow = view.findViewById(R.id.cl_install)

        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        clInstallNow.setOnClickListener {
            listener?.onInstallClick()
            dismissAllowingStateLoss()
        }

        // Below API 26 the shown flag goes through PrefsUtils; otherwise it is written straight
        // into the "misc_prefs" file with apply().
        if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putBoolean("prefHasShownJigsawDialog", true)
        } else {
            val prefs = activity.applicationContext.getSharedPreferences("misc_prefs", 0)
            prefs.edit().putBoolean("prefHasShownJigsawDialog", true).apply()
        }
        Analytics.logEvent("JigsawInstall_GuideDialog_onCreate")
    }
}
