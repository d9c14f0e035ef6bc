/*
 * Builds the finish dialog from its layout and wires its close and download buttons. Each button
 * tells the listener, if one is set, and then dismisses the dialog with state loss allowed, so
 * with no listener a tap only closes it.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.ConstellationInfo

/** Shown once, when every constellation task is painted: the event's banner picture to download. */
class ConstellationFinishDialog : BaseDialogFragment() {

    interface Listener {
        fun onClose()
        fun onDownload()
    }

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_constellation_finish, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set when the view is built, not on a click, so the dialog counts as shown
        // however it is closed.
        ConstellationInfo.constellationInfo.shownFinishDialog = true
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            listener?.onClose()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.tv_download).setOnClickListener {
            listener?.onDownload()
            dismissAllowingStateLoss()
        }
    }
}
