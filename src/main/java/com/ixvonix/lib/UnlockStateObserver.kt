package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity

/**
 * Unlock-related counts and flags for two screens; kind picks the screen. 2: the module screen's
 * diamond count; 8: the task detail dialog redraws its recommended cards when the special pictures
 * are unlocked.
 */
class UnlockStateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> (target as ModuleDetailActivity).tvDiamondCount.text = value.toString()
            else -> (target as TaskDetailDialogFragment).adapter?.notifyDataSetChanged()
        }
    }
}
