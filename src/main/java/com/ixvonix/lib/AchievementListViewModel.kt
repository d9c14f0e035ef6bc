package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.norsalix.art.model.Achievement
import kotlinx.coroutines.Dispatchers

/** The achievements unlocked on this device (see AchievementReporter), as a plain list and as a loaded Resource. */
class AchievementListViewModel(application: Application) : AndroidViewModel(application) {
    val achievements: LiveData<List<Achievement>> = liveData(Dispatchers.IO) {
        emit(AchievementReporter.unlockedIds().map { Achievement(it, 1) })
    }

    val achievementList: LiveData<Resource<List<Achievement>>> = achievements.map { Resource(LoadState.SUCCESS, it, null) }
}
