/*
 * Gives the event tab live views of the app-wide event list repository: the list itself, a derived
 * list of only its story events, and per-event task lists cached in EventCache across view models.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norsalix.art.model.Event
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventItemList
import com.norsalix.art.model.PaintingTaskBrief

/** The event tab's data: the server's event list (loaded on first use), its story events and each event's tasks. */
class EventListViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = CardEventRegistry.eventListRepository.value

    val eventList: LiveData<Resource<EventItemList>> = repository.eventList

    /**
     * map keeps the status and message, so a loading or failed list still yields its last data
     * filtered to story events.
     */
    val storyEventList: LiveData<Resource<List<EventItem>>> = eventList.map {
        Resource(it.status, it.data?.allEventList?.filter { item -> Event.isStoryEvent(item.id) }, it.message)
    }

    init {
        EventListRepository.audit(repository)
    }

    fun getEventData(eventId: String): LiveData<Resource<List<PaintingTaskBrief>>> =
        EventCache.holders.getOrPut(eventId) { EventLiveDataHolder(eventId) }.liveData
}
