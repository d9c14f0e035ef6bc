package com.norsalix.art.model

import java.util.Calendar

/** The Mother's Day event: hearts collected from its tasks, HEART_TARGET in all, in May. */
class MothersDayInfo {
    var heartCount = 0
    var isNeedToShowEntrance = true
        private set

    val isHeartFinished: Boolean
        get() = heartCount >= HEART_TARGET

    val isEnableCollecting: Boolean
        get() = Calendar.getInstance().get(Calendar.MONTH) == Calendar.MAY && !isHeartFinished

    fun shownEntrance() {
        isNeedToShowEntrance = false
    }

    companion object {
        const val HEART_TARGET = 15
        val mothersDayInfo = MothersDayInfo()
    }
}
