package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskListActivity
import java.lang.ref.WeakReference

/** Hears from GuideCoordinator whether one of the main screen's start popups is showing; the screen is dimmed around its tab meanwhile. */
class AdWrapperObserver(private val activityRef: WeakReference<PaintingTaskListActivity>) : (Boolean) -> Unit {
    override fun invoke(showing: Boolean) {
        activityRef.get()?.let { PaintingTaskListActivity.IntentFactory.updateHighlight(it, showing) }
    }
}
