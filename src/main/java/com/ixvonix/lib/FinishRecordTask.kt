package com.ixvonix.lib

import com.norsalix.art.activity.ModuleEventDetailActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.Event
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PuzzleEventInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Records the finished picture in the badge and puzzle events that hold it, as a Valentine's heart or a St Patrick's coin, in its
 * module event's group (the finish screen's "colour next") and, on the background dispatcher (Room refuses the main thread), as
 * finished in the badge quests that hold it.
 */
class FinishRecordTask(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BadgeEventInfo.getBadgeInfoMap().values.filter { info -> info.resList.any { it.id == taskId } }
            .forEach { it.badgeEventSaveInfo.finishedTaskIdSet.add(taskId) }
        PuzzleEventInfo.getPuzzleInfoMap().values.filter { info -> info.resList.any { it.id == taskId } }
            .forEach { it.puzzleEventSaveInfo.finishedTaskIdSet.add(taskId) }
        // While Valentine's Day runs, a finished picture other than the event's own (the ids its screen stores) is a heart
        // in the completed set its screen reads: two open one of its pictures.
        if (HolidayEventHelper.matchEvent(Event.VALENTINES_DAY_2023.key, taskId) && taskId !in PrefsUtils.getStringSet(activity, "pref2023ValentinesTaskIdSet")) {
            PrefsUtils.putStringSet(activity, "pref2023ValentinesDayCompleteIdSet", PrefsUtils.getStringSet(activity, "pref2023ValentinesDayCompleteIdSet") + taskId)
        }
        // While St Patrick's Day runs, a finished picture other than the event's own earns one of its coins.
        if (HolidayEventHelper.matchEvent(Event.ST_PATRICK_DAY_2023.key, taskId) && activity.intent.getStringExtra("from") != "spd") {
            PrefsUtils.putInt(activity, PrefsUtils.getInt(activity, "prefSpdCoinCount") + 1, "prefSpdCoinCount")
        }
        // A module event's picture (opened with its module key): that module's group, its painted count and first picture not painted.
        val moduleKey = activity.intent.getStringExtra("extra_module_key")
        ModuleEventDetailActivity.groups[moduleKey]?.let { group ->
            val done = withContext(Dispatchers.IO) {
                group.coloringList.orEmpty().filter { it.id == taskId || BadgeRepository.getExecuteState(it.id)?.status == ExecuteStatus.Done.name }
            }
            group.finishCount = done.size
            activity.group = group
            activity.groupModuleKey = moduleKey
            activity.nextTaskBrief = group.coloringList.orEmpty().firstOrNull { it !in done }
        }
        withContext(Dispatchers.IO) { BadgeRepository.recordFinishedTask(taskId) }
    }
}
