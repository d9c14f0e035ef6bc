/*
 * Keeps badge events in one shared, insertion-ordered map. Each event has saved guide and unlock
 * flags and the ids of its finished tasks. An event is finished once every non-null task id in
 * resList is in that set.
 */
package com.norsalix.art.model

import android.content.Context

/** A badge event: finishing all of its tasks earns the badge poster. */
class BadgeEventInfo(
    var id: String? = null,
    var startAt: Long? = null,
    var resList: List<PaintingTaskBrief> = emptyList(),
    var badgeBg: String? = null,
    var badgeBgArea: String? = null,
    var badgeTopBg: String? = null,
    var badgeImgPoster: String? = null,
    var badgeStartButton: String? = null,
    var badgeStartButtonUnable: String? = null,
    var badgeDownloadButton: String? = null,
    var badgeDownloadButtonUnable: String? = null,
    var badgeTopImgBright: String? = null,
    var badgeTopImgGray: String? = null
) {
    class BadgeEventSaveInfo {
        var shownGuideDialog = false
        var unlockFirstPic = false
        /**
         * The LinkedHashSet keeps ids in the order they finished and ignores duplicates.
         */
        val finishedTaskIdSet = LinkedHashSet<String>()
    }

    val badgeEventSaveInfo = BadgeEventSaveInfo()
    var isDebugging = false

    /**
     * An empty resList makes this true.
     */
    fun isFinishedAllTasks(): Boolean = badgeEventSaveInfo.finishedTaskIdSet.containsAll(resList.mapNotNull { it.id })

    fun recordShownGuideDialog() {
        badgeEventSaveInfo.shownGuideDialog = true
    }

    fun recordUnlockFirstPic() {
        badgeEventSaveInfo.unlockFirstPic = true
    }

    fun checkGuideDialogImageLoaded(context: Context, callback: (Boolean) -> Unit) =
        loadGuideImage(context, badgeImgPoster, callback)

    companion object {
        private val badgeInfoMap = LinkedHashMap<String, BadgeEventInfo>()

        // Returns the live map itself, so callers fill and change it directly.
        fun getBadgeInfoMap(): MutableMap<String, BadgeEventInfo> = badgeInfoMap

        // A null or unknown id gives null.
        fun getEvent(id: String?): BadgeEventInfo? = badgeInfoMap[id]
    }
}
