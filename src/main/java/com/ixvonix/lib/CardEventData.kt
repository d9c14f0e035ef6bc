package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import com.norsalix.art.model.CardEventInfo

/** The card events that still collect, as a local list shows them; refresh re-reads CardEventInfo's map. */
class CardEventData {
    val liveData = MutableLiveData<Resource<CardEventData>>()
    var list: List<CardEventInfo> = emptyList()

    /** Without force, a list already read stays. */
    fun refresh(force: Boolean) {
        if (!force && liveData.value != null) return
        list = CardEventInfo.getCardInfoMap().values.filter { it.isEnableCollecting }
        liveData.value = Resource(LoadState.SUCCESS, this, null)
    }
}
