package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norsalix.art.model.Event
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventItemList
import com.norsalix.art.model.EventState
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.ScratchcardInfo

/** The event tab's data: the server's event list (loaded on first use), its story events and each event's tasks. */
class EventListViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = CardEventRegistry.eventListRepository.value

    val eventList: LiveData<Resource<EventItemList>> = repository.eventList

    val storyEventList: LiveData<Resource<List<EventItem>>> = eventList.map {
        Resource(it.status, it.data?.allEventList?.filter { item -> Event.isStoryEvent(item.id) }, it.message)
    }

    /** What the event tab shows: events not yet ended, the scratchcard banner while its event runs. */
    val eventListData = lazy {
        eventList.map {
            val data = it.data ?: EventItemList()
            val themes = data.themeEventList.filter { item -> item.eventState != EventState.END }
            val cards = data.cardEventList.filter { item -> item.eventState != EventState.END }
            EventListProvider(themes, cards, cards.isNotEmpty(), themes.isNotEmpty(), ScratchcardInfo.isEnable(), it.isLoading())
        }
    }

    init {
        EventListRepository.audit(repository)
    }

    fun getEventData(eventId: String): LiveData<Resource<List<PaintingTaskBrief>>> =
        EventCache.holders.getOrPut(eventId) { EventLiveDataHolder(eventId) }.liveData
}
