package com.norsalix.art.model

import com.ixvonix.lib.EventListRepository

/**
 * One step of a story event script: what it shows (type, asset fileName, interact layers), which
 * task it paints (taskIndex) and how many props it costs. Each story's script is its chapter in the server's event list.
 */
class StoryStepInfo(
    val step: Int,
    val type: Int,
    val fileName: String,
    val repeatPlaying: Boolean = false,
    val taskIndex: Int? = null,
    val rewardNeeded: Int = 0,
    val itemStringResId: Int = 0,
    val interactStepList: List<String> = emptyList(),
    private val buyingItemAnimationFile: String? = null,
    private val lackingItemAnimationFile: String? = null,
    private val consumeBuyingItemAnimationFile: String? = null,
    val storyEventProgressInfo: StoryEventProgressInfo = StoryEventProgressInfo()
) {
    /** Where the story progress bar ends after this step. */
    class StoryEventProgressInfo(val progressEnd: Int? = null)

    fun getBuyingItemAnimationFile(hasReward: Boolean): String? =
        if (hasReward) buyingItemAnimationFile else lackingItemAnimationFile

    fun getConsumeBuyingItemAnimationFile(): String? = consumeBuyingItemAnimationFile

    /** A story's chapter as the server's event list serves it: the story's key and its steps in order. */
    class Chapter(val id: String? = null, val steps: List<StoryStepInfo> = emptyList())

    companion object {
        /** Story scripts by event key, in step order: each story's served chapter. */
        val scripts: Map<String?, List<StoryStepInfo>>
            get() = EventListRepository.loadedList()?.storyChapterList.orEmpty().associate { it.id to it.steps }

        fun getStepInfo(eventKey: String?, step: Int): StoryStepInfo? = scripts[eventKey]?.getOrNull(step)

        fun getStepCount(eventKey: String?): Int = scripts[eventKey]?.size ?: 0
    }
}
