/*
 * The dialog only passes the user's choice to its listener. The policy link goes straight to
 * onPrivacyPolicyClick, while the OK button is routed through ViewClickRouter with code 21.
 * canShow reads the agreement flag, which this class itself never writes.
 */
package com.ixvonix.lib

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R

/** Asks the user to agree to the privacy policy; shown until agreed ("prefPrivacyPolicyDialogAgreed"). */
class PrivacyPolicyDialog : BaseDialogFragment() {

    interface Listener {
        fun onPrivacyPolicyClick()
        fun onAgree()
    }

    @JvmField
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_privacy_policy, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener { listener?.onPrivacyPolicyClick() }
        view.findViewById<View>(R.id.tv_ok).setOnClickListener(ViewClickRouter(this, 21))
    }

    companion object {
        /**
         * Reads the same "misc_prefs" file as PrefsUtils, but through the given context rather
         * than DebugFlags2.contextRef. A missing flag counts as not agreed, so on a fresh install
         * the dialog is shown.
         */
        @JvmStatic
        fun canShow(context: Context): Boolean =
            !context.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                .getBoolean("prefPrivacyPolicyDialogAgreed", false)
    }
}
