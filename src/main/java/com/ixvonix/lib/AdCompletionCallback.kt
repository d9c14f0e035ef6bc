package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTaskBrief

/** The puzzle dialog's unlock ad: once it closes the loading view goes and the task opens; a failed ad only hides the loading view. */
class AdCompletionCallback(
    private val dialog: PuzzleEventDialog,
    @Suppress("unused") private val activity: FragmentActivity,
    private val task: PaintingTaskBrief
) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        dialog.hideLoading()
        dialog.launchPuzzleTask(task)
    }

    override fun onAdFailedToShow(code: Int, message: String?) = dialog.hideLoading()

    override fun onAdLoadFailed(message: String?) = dialog.hideLoading()
}
