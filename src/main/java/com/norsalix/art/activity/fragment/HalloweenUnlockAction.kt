/*
 * Runs as the body of a Completable. It unlocks the ids of every task listed under the Halloween
 * theme through the fragment's unlock view model, under the key halloween, and then completes.
 */
package com.norsalix.art.activity.fragment

import com.ixvonix.lib.ThemeTaskStore
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import com.norsalix.art.model.PaintingTaskBrief

class HalloweenUnlockAction(private val fragment: PaintingTaskListFragment) : CompletableOnSubscribe {
    override fun subscribe(callback: CompletableEmitter) {
        val viewModel = fragment.unlockTaskViewModel
        // A missing theme entry unlocks an empty id list, and callback.onComplete still runs.
        val taskSet: List<PaintingTaskBrief> = ThemeTaskStore.tasksByTheme["Halloween"] ?: ArrayList()
        viewModel.unlockTasks("halloween", taskSet.map { it.id })

        callback.onComplete()
    }
}
