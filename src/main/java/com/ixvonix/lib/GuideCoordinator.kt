package com.ixvonix.lib

/**
 * Shows at most one guide per start of the library screen: of the given guides, the one with the
 * lowest priority number that wants to show. The listener hears whether a guide is now on screen.
 */
object GuideCoordinator {
    class Guide {
        @JvmField var isShowing = false
    }

    class State {
        @JvmField val guide = Guide()
    }

    @JvmField val state = State()

    @JvmStatic
    fun run(listener: (Boolean) -> Unit, guides: List<Any>) {
        if (!state.guide.isShowing) {
            val next = guides.filterIsInstance<GuideProvider>().sortedBy { it.getPriority() }.firstOrNull { it.shouldShowGuide() }
            if (next != null) {
                state.guide.isShowing = true
                next.showGuide()
            }
        }
        listener(state.guide.isShowing)
    }
}
