package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventItemList
import com.norsalix.art.model.EventType
import com.norsalix.art.model.PuzzleEventInfo
import com.norsalix.art.model.StoryChapterEventInfo
import com.norsalix.art.request.RequestManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The server's event list, one for the app (CardEventRegistry.eventListRepository). */
class EventListRepository {
    val eventList = MutableLiveData<Resource<EventItemList>>()

    /** Fetches the list on the io scheduler; the last list stays in the resource while it loads or fails. */
    fun refresh() {
        eventList.postValue(Resource(LoadState.LOADING, eventList.value?.data, null))
        Single.fromCallable { checkNotNull(RequestManager.api().eventList().execute().body()?.data) { "no event list" }.also(::register).also(::registerChapters) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { eventList.postValue(Resource(LoadState.SUCCESS, it, null)) },
                { eventList.postValue(Resource(LoadState.ERROR, eventList.value?.data, it.message)) }
            )
    }

    /**
     * The server's card, puzzle and badge events join their kinds' registries with the details the list
     * gives (an event already there keeps its saved state). startAt and endAt (the end day included) are
     * in epoch seconds, as the guides compare them.
     */
    private fun register(list: EventItemList) = list.cardEventList.forEach { item ->
        val id = item.id ?: return@forEach
        val startAt = item.startMillis?.div(1000)
        when (item.type) {
            EventType.CARD.type -> CardEventInfo.getCardInfoMap().getOrPut(id) {
                (list.cardEventInfoList.find { it.id == id } ?: CardEventInfo(id)).apply {
                    this.startAt = startAt
                    endAt = item.endMillis?.div(1000)
                }
            }
            EventType.PUZZLE.type -> PuzzleEventInfo.getPuzzleInfoMap().getOrPut(id) {
                (list.puzzleEventInfoList.find { it.id == id } ?: PuzzleEventInfo(id)).apply { this.startAt = startAt; isFromServer = true }
            }
            EventType.BADGE.type -> BadgeEventInfo.getBadgeInfoMap().getOrPut(id) {
                (list.badgeEventInfoList.find { it.id == id } ?: BadgeEventInfo(id)).apply { this.startAt = startAt }
            }
        }
    }

    /** The story chapter events join theirs likewise, their days in epoch milliseconds as getLastCollectingEvent compares them. */
    private fun registerChapters(list: EventItemList) = list.storyChapterEventInfoList.forEach { info ->
        val item = list.find(info.id) ?: return@forEach
        StoryChapterEventInfo.getStoryChapterInfoMap().getOrPut(item.id!!) {
            info.apply {
                startAt = item.startMillis
                endAt = item.endMillis
            }
        }
    }

    companion object {
        /** Loads the list unless it is loaded or loading. */
        @JvmStatic
        fun audit(repository: EventListRepository) {
            val status = repository.eventList.value?.status
            if (status != LoadState.SUCCESS && status != LoadState.LOADING) repository.refresh()
        }

        /** The loaded list, or null before it has loaded. */
        fun loadedList(): EventItemList? = CardEventRegistry.eventListRepository.value.eventList.value?.data

        /** The event with this id in the loaded list, or null. */
        fun findEvent(id: String?): EventItem? = loadedList()?.find(id)
    }
}
