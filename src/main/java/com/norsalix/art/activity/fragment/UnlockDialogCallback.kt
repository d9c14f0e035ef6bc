/*
 * Gift dialog callback built from a task brief, activity, fragment and source label; onCallback
 * takes no action.
 */
package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import com.ixvonix.lib.OpenGiftDialog
import com.norsalix.art.model.PaintingTaskBrief

class UnlockDialogCallback(brief: PaintingTaskBrief, activity: FragmentActivity, fragment: PaintingTaskListFragment, from: String) : OpenGiftDialog.Callback {

    override fun onCallback() {
    }
}
