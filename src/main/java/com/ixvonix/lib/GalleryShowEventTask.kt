package com.ixvonix.lib

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Ends the gallery's show report (GalleryIdleHandler): the next show of the library reports again. */
class GalleryShowEventTask(
    private val fragment: PaintingTaskListContainerFragment,
    private val activity: FragmentActivity,
    private val isDefault: BooleanHolder,
    private val params: Bundle,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.isRefreshing = false
    }
}
