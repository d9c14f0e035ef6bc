/*
 * The dialog is set up in onCreate, inflated in onCreateView and logs its showing in
 * onViewCreated; its OK button only dismisses it. However it closes, onDismiss runs the caller's
 * callback after the base class has handled the dismissal.
 */
package com.ixvonix.lib

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloring.book.festival.paint.by.numbers.R

/** Tells the user that all swim event pictures are painted and the event reward is theirs. */
class SwimRewardDialog : BaseDialogFragment() {
    var onDismiss: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_swim_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent("BikiniEvent_RewardDialog_show")
        view.findViewById<View>(R.id.tv_ok).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is null when no caller set it, and the dismissal then does nothing more.
        onDismiss?.invoke()
    }
}
