/*
 * Racing-event callback that launches GoClickedContinuation on the IO dispatcher in the activity's
 * lifecycle scope when the user picks the go action, so the coroutine is cancelled when that
 * lifecycle is destroyed.
 */
package com.ixvonix.lib;

import androidx.lifecycle.LifecycleOwnerKt;

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import kotlinx.coroutines.Dispatchers;

public final class GoClickedListener implements FuriousRacingEventDialog.RacingEventCallback {
    public final TaskFinishedWithRecommendListActivity activity;

    public GoClickedListener(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity) {
        this.activity = taskFinishedWithRecommendListActivity;
    }

    @Override
    public final void onAction() {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new GoClickedContinuation(activity, null), 2);
    }
}
