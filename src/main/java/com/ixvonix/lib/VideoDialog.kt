/*
 * A transparent, untitled dialog fragment inflated from dialog_event_video. Its go button passes
 * this dialog to ActionClickListener2, and its close icon dismisses it. A CountdownHandle kept in
 * adRequest is cancelled whenever the view is destroyed, so a pending countdown ends together with
 * the dialog's views.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R

/** The Princess event's video dialog: "go" plays a hint reward ad (ActionClickListener2 case 23), close dismisses it. */
class VideoDialog : BaseDialogFragment() {
    @JvmField var adRequest: CountdownHandle? = null
    var listener: Listener? = null

    interface Listener {
        fun onGoClick()
    }

    interface Callback {
        fun onDone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_event_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_go).setOnClickListener(ActionClickListener2(this, 23))
        // Closing runs no callback, and any pending adRequest is still cancelled through
        // onDestroyView.
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This stays null-safe when nothing was requested, and it runs after super on every view
        // destruction.
        adRequest?.cancel()
    }
}
