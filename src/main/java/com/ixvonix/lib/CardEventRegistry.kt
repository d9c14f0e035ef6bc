package com.ixvonix.lib

import androidx.lifecycle.LiveData
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The card events' tasks and the app's one event list. Task briefs come from BadgeRepository;
 * the card events are those in CardEventInfo's map, their list comes with the server's event list.
 */
class CardEventRegistry {
    /** Told on the main thread whether a delete worked. */
    interface Callback {
        fun onResult(success: Boolean)
    }

    fun findTask(taskId: String?): PaintingTaskBrief? = BadgeRepository.getBrief(taskId)

    /** Whether a card event holds the task. */
    fun contains(taskId: String?): Boolean =
        CardEventInfo.getCardInfoMap().values.any { info -> info.resList.any { it.id == taskId } }

    companion object {
        @JvmField
        val instance = CardEventRegistry()

        /** The last task whose detail was opened, by list (category). */
        @JvmField
        val events = LinkedHashMap<String, String>()

        /** Card event data per local list page (0 in progress, 1 finished, 2 ...). */
        @JvmField
        val allCardEvents = HashMap<Int, CardEventData>()

        @JvmStatic
        fun getCardEventDataInstance(cardId: Int): LiveData<Resource<CardEventData>> =
            allCardEvents.getOrPut(cardId) { CardEventData() }.liveData

        @JvmField
        val eventListRepository = lazy { EventListRepository() }

        /** Loads the event list (and with it the card events) again. */
        @JvmStatic
        fun reloadCardEvents() = eventListRepository.value.refresh()

        @JvmStatic
        fun markEnterTaskDetail(category: String?, taskId: String) {
            events[category ?: ""] = taskId
        }

        /**
         * Deletes a painting on the io scheduler: removeProgress drops its saved progress and finished
         * picture (state back to None), removeContent also its downloaded content. Tells callback.
         */
        @JvmStatic
        fun deleteTask(taskId: String, removeProgress: Boolean, removeContent: Boolean, callback: Callback) {
            val context = DebugFlags2.contextRef!!.get()!!
            Single.fromCallable {
                if (removeProgress) {
                    File(PaintingTask.getExecutedPath(context, taskId)).delete()
                    File(PaintingTask.getFinishedImagePath(context, taskId)).delete()
                    BadgeRepository.insertRecord(taskId, "", ExecuteStatus.None, 0, -1, false)
                }
                if (removeContent) {
                    BadgeRepository.deleteResource(taskId)
                    File(PaintingTask.getConfigPath(context, taskId)).delete()
                    File(PaintingTask.getContentZipPath(context, taskId)).delete()
                    File(PaintingTask.getContourImagePath(context, taskId)).delete()
                }
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(callback::onResult) { callback.onResult(false) }
        }
    }
}
