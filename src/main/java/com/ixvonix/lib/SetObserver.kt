package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/**
 * Hands each set of shown task ids from SetViewModel to a screen, whose own set is replaced in
 * place. Kind 0: the target is a callback taking the set; 1 (the default): the puzzle dialog;
 * 2: the badge event dialog; 3: the Mother's Day page; 4: the module screen; 5: a task list; 6: the daily list.
 */
class SetObserver(private val target: Any, private val kind: Int = 1) : Observer<Set<String>> {
    override fun onChanged(value: Set<String>) {
        @Suppress("UNCHECKED_CAST")
        val ids = when (kind) {
            0 -> return (target as (Set<String>) -> Unit)(value)
            2 -> (target as BadgeEventDialogFragment).shownBriefIds
            3 -> (target as MothersDayTaskFragment).shownIds
            4 -> (target as ModuleDetailActivity).shownTaskIds
            5 -> (target as PaintingTaskListFragment).excludedTaskIds
            6 -> (target as DailyLegacyFragment).pendingTaskIds
            else -> (target as PuzzleEventDialog).shownTaskIds
        }
        ids.clear()
        ids.addAll(value)
    }
}
