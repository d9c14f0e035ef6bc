package com.ixvonix.lib

/** Whether the story event runs its first-time guide, for the screens it opens. */
object StoryEventState {
    @JvmStatic
    var guideMode = false
}
