package com.ixvonix.lib

import android.view.View

/** Event dialog clicks picked by kind; 7 is the puzzle unlock popup's button: the listener acts, then the popup closes. */
class EventClickRouter(private val kind: Int, private val target: Any, @Suppress("unused") private val eventId: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> (target as PuzzleEventDialog2).run {
                listener?.onAction()
                dismissAllowingStateLoss()
            }
        }
    }
}
