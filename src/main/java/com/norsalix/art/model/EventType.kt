package com.norsalix.art.model

/** Kinds of events, by the type number the server sends. */
enum class EventType(val type: Int) {
    THEME(0), CARD(1), PUZZLE(2), BADGE(3), STORY(4), STORY_CHAPTER(5), SCRATCHCARD(6);

    /** Time the guide dialog of this kind was last shown, in epoch milliseconds; 0 if never. */
    var guideDialogShownAt: Long = 0L
        private set

    fun recordShownGuideDialog() {
        guideDialogShownAt = System.currentTimeMillis()
    }
}
