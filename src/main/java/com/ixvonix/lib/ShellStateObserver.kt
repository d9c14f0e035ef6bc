package com.ixvonix.lib

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Task-list results of the event and daily screens; kind picks the screen the target is cast to:
 * 3 the constellation event (its twelve task views, a view opens its task), 4 the daily list (the
 * tasks with their completion marks, or the empty state). Other kinds ignore the value.
 */
class ShellStateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resource = value as? Resource<List<PaintingTaskBrief>> ?: return
        if (resource.status == LoadState.LOADING) return
        when (kind) {
            3 -> (target as ConstellationsFragment).run {
                hideLoading()
                resource.data?.forEachIndexed { index, brief ->
                    getTaskView(index)?.apply {
                        setTask(brief)
                        // A sign's picture stays locked until the sign is drawn (the draw unlocks it).
                        setLock(!ConstellationInfo.constellationInfo.isRedeemed(Zodiac.values()[index]))
                        setOnClickListener { onTaskClicked(brief) }
                    }
                }
            }
            4 -> (target as DailyLegacyFragment).run {
                val tasks = resource.data
                if (tasks.isNullOrEmpty()) return showEmptyState()
                val callback = DailyLegacyFragment.LoadTasksCallback(this, tasks.toMutableList(), false, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
                lifecycleScope.launch {
                    val done = withContext(Dispatchers.IO) { BadgeRepository.getExecuteStates(ExecuteStatus.Done).map { it.taskId }.toSet() }
                    callback.onSuccess(done)
                }
            }
        }
    }
}
