package com.ixvonix.lib

import com.norsalix.art.activity.ModuleEventFinishActivity
import io.reactivex.functions.Action

/** The module reward claim's io step: the screen's claim completes through FinishOnComplete once this has run. */
class ClaimRewardTask(private val activity: ModuleEventFinishActivity) : Action {
    // The claim is the hop itself: the diamonds are credited and the screen closes in FinishOnComplete.
    override fun run() = Unit
}
