package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers

/** One badge quest as stored, as live data (EventCache.badgeStates); update re-reads it on the io scheduler. */
class BadgeEntry(val badgeId: String) : MutableLiveData<BadgeQuestData?>() {
    /** opened first marks the quest opened. */
    fun update(opened: Boolean) {
        Schedulers.io().scheduleDirect {
            if (opened) BadgeRepository.markBadgeOpened(badgeId)
            postValue(BadgeRepository.findBadge(badgeId))
        }
    }
}
