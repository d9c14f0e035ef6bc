package com.ixvonix.lib

/** One first-run guide the library screen can show; GuideCoordinator picks among them. */
interface GuideProvider {
    fun getPriority(): Int
    fun shouldShowGuide(): Boolean
    fun showGuide()
}
