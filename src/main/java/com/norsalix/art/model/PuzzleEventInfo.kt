/*
 * Describes one puzzle event: the server's images in the puzzle fields, its tasks in resList, and
 * the user's progress in puzzleEventSaveInfo. Events live in a shared map keyed by id; it is
 * filled through getPuzzleInfoMap and read through getEvent. Each finished task id goes into the
 * save info's set, and isFinishedAllTasks compares that set with the ids of resList. The record
 * methods only flip flags in the save info.
 */
package com.norsalix.art.model

import android.content.Context

/** A puzzle event: finishing each of its tasks uncovers one piece of the picture. */
class PuzzleEventInfo(
    var id: String? = null,
    var startAt: Long? = null,
    var isFromServer: Boolean = false,
    var resList: List<PaintingTaskBrief> = emptyList(),
    var puzzleBg: String? = null,
    var puzzleBgArea: String? = null,
    var puzzleTopBg: String? = null,
    var puzzleImgDesc: String? = null,
    var puzzleImgTitleDate: String? = null,
    var puzzleImgBorderOverall: String? = null,
    var puzzleMaskLeft1: String? = null,
    var puzzleMaskLeft2: String? = null,
    var puzzleMaskLeft3: String? = null,
    var puzzleMaskRight1: String? = null,
    var puzzleMaskRight2: String? = null,
    var puzzleMaskRight3: String? = null,
    var puzzleUnlockLeft1: String? = null,
    var puzzleUnlockLeft2: String? = null,
    var puzzleUnlockLeft3: String? = null,
    var puzzleUnlockRight1: String? = null,
    var puzzleUnlockRight2: String? = null,
    var puzzleBgGuidePopups: String? = null,
    var puzzlePopupsCloseIcon: String? = null,
    var puzzleImgGuidePopups: String? = null,
    var puzzleColorButton: String? = null,
    var puzzleColorButtonUnable: String? = null,
    var puzzleBgRewardPopups: String? = null,
    var puzzleBorderRewardPopups: String? = null,
    var puzzleButtonRewardPopups: String? = null,
    var puzzleBgShatterPopupsUnlock: String? = null,
    var puzzleImgShatterPopupsUnlock: String? = null
) {
    /**
     * Keeps the user's progress apart from the server fields: whether the guide was shown, whether
     * the first picture was unlocked, and the finished task ids in insertion order.
     */
    class PuzzleEventSaveInfo {
        var shownGuideDialog = false
        var unlockFirstPic = false
        val finishedTaskIdSet = LinkedHashSet<String>()
    }

    val puzzleEventSaveInfo = PuzzleEventSaveInfo()
    var isDebugging = false

    /**
     * An empty resList counts as finished, because containsAll of an empty list is true.
     */
    val isFinishedAllTasks: Boolean
        get() = puzzleEventSaveInfo.finishedTaskIdSet.containsAll(resList.mapNotNull { it.id })

    fun recordShownGuideDialog() {
        puzzleEventSaveInfo.shownGuideDialog = true
    }

    fun recordUnlockFirstPic() {
        puzzleEventSaveInfo.unlockFirstPic = true
    }

    /**
     * Checks the image through loadGuideImage using puzzleBg, and hands its Boolean to callback.
     */
    fun checkGuideDialogImageLoaded(context: Context, callback: (Boolean) -> Unit) =
        loadGuideImage(context, puzzleBg, callback)

    companion object {
        private val puzzleInfoMap = LinkedHashMap<String, PuzzleEventInfo>()

        fun getPuzzleInfoMap(): MutableMap<String, PuzzleEventInfo> = puzzleInfoMap

        // A null or unknown id gives null.
        fun getEvent(id: String?): PuzzleEventInfo? = puzzleInfoMap[id]
    }
}
