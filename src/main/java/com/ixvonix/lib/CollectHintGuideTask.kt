package com.ixvonix.lib

import android.content.Context
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Lets the list show its long-press collect hint: both guide flags turn true (the list's collectors
 * then show it on the first item) and the hint is recorded as shown, so it comes once.
 */
class CollectHintGuideTask(private val fragment: PaintingTaskListFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            fragment.guideReadyState.value = true
            fragment.guideVisibleState.value = true
            PaintingTaskListContainerFragment.collectHintShown = true
            fragment.context?.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)?.edit()?.putBoolean("prefHasShownLongPressHint", true)?.apply()
        }
    }
}
