package com.ixvonix.lib

import java.lang.ref.WeakReference

/** Hears from GuideCoordinator whether a guide is on screen; tabs can't be switched meanwhile. */
class GuideObserver(private val fragmentRef: WeakReference<PaintingTaskListContainerFragment>) : (Boolean) -> Unit {
    override fun invoke(showing: Boolean) {
        fragmentRef.get()?.tabSelectionEnabled = !showing
    }
}
