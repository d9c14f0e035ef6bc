package com.norsalix.art.model

import android.content.Context

/** A story chapter event: props from the shared story pool unlock its steps one by one. */
class StoryChapterEventInfo(
    var id: String? = null,
    var startAt: Long? = null,
    var endAt: Long? = null,
    var storyLockArea: List<StoryChapterLockArea>? = null,
    var storyBg: String? = null,
    var storyEventImg: String? = null,
    var storyFinishImg: String? = null,
    var storyShareImg: String? = null,
    var storyPropsNumBg: String? = null,
    var storyReturnButtonImg: String? = null,
    var storyButtonGreyImg: String? = null,
    var storyButtonGreyColor: String? = null,
    var storyMoreButtonStateImg: String? = null,
    var storyMoreButtonTextColor: String? = null,
    var storyUnlockButtonStateImg: String? = null,
    var storyUnlockButtonTextColor: String? = null,
    var storyGuidePopupsBg: String? = null,
    var storyGuidePopupsCloseImg: String? = null,
    var storyGuidePopupsReadImg: String? = null
) {
    class StoryChapterEventSaveInfo {
        var shownGuideDialog = false
        var currentStep = 0
        var rewardCount = 0
    }

    val storyChapterEventSaveInfo = StoryChapterEventSaveInfo()
    var isCollectedAll = false

    /** Props the next locked step needs; 0 once every step is open. */
    val nextStepNeeded: Int
        get() = storyLockArea?.getOrNull(storyChapterEventSaveInfo.currentStep)?.need ?: 0

    fun canUnlock(): Boolean =
        !isCollectedAll && CommonStoryEventInfo.commonStoryEventInfo.hasEnoughReward(nextStepNeeded)

    /** Stores this event's state as the one the other screens read. */
    fun save() {
        id?.let { storyChapterInfoMap[it] = this }
    }

    fun recordShownGuideDialog() {
        storyChapterEventSaveInfo.shownGuideDialog = true
    }

    fun checkGuideDialogImageLoaded(context: Context, callback: (Boolean) -> Unit) =
        loadGuideImage(context, storyGuidePopupsBg, callback)

    companion object {
        private val storyChapterInfoMap = LinkedHashMap<String, StoryChapterEventInfo>()

        fun getStoryChapterInfoMap(): MutableMap<String, StoryChapterEventInfo> = storyChapterInfoMap

        fun getEvent(id: String?): StoryChapterEventInfo? = storyChapterInfoMap[id]

        /** Of the running events with steps left, the one that started last. */
        fun getLastCollectingEvent(): StoryChapterEventInfo? = storyChapterInfoMap.values
            .filter { !it.isCollectedAll && System.currentTimeMillis() in (it.startAt ?: 0L)..(it.endAt ?: 0L) }
            .maxByOrNull { it.startAt ?: 0L }
    }
}
