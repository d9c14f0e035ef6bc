package com.norsalix.art.model

/** One locked step of a story chapter: its cover image, the key image and the props it needs. */
class StoryChapterLockArea(val img: String? = null, val keyImg: String? = null, val need: Int = 0)
