package com.norsalix.art.model

/**
 * One step of a story event script: what it shows (type, asset fileName, interact layers), which
 * task it paints (taskIndex) and how many props it costs. Scripts are registered per event key.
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

    companion object {
        /** Story scripts by event key, in step order. */
        val scripts = hashMapOf(Event.CHUCKY_STORY_EVENT.key to script(), Event.CAR_STORY_EVENT.key to script())

        /** The stories' placeholder script: two scenes the user taps through, then the last picture. */
        private fun script() = listOf(
            StoryStepInfo(0, 3, "story/scene.png", interactStepList = listOf("story/key.png"), storyEventProgressInfo = StoryEventProgressInfo(33)),
            StoryStepInfo(1, 3, "story/scene.png", interactStepList = listOf("story/key.png"), storyEventProgressInfo = StoryEventProgressInfo(66)),
            StoryStepInfo(2, 4, "story/scene.png", storyEventProgressInfo = StoryEventProgressInfo(100)))

        fun getStepInfo(eventKey: String?, step: Int): StoryStepInfo? = scripts[eventKey]?.getOrNull(step)

        fun getStepCount(eventKey: String?): Int = scripts[eventKey]?.size ?: 0
    }
}
