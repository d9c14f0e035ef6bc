package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/** The stored badge quests for the badge screens (the badge repository's state). */
class BadgeInfoViewModel(application: Application) : AndroidViewModel(application) {
    fun getBadgeInfo(): LiveData<List<BadgeQuestData>> = BadgeRepository.state
}
