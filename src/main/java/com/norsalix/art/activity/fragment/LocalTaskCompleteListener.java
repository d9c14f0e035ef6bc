/*
 * Receives the outcome of a background unlock for one painting task. On completion it stores the
 * task as the fragment's pendingBrief and, if the fragment still has an activity, calls
 * FeatureInstaller.syncData with "type_unlock_task". Errors are only logged.
 */
package com.norsalix.art.activity.fragment;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.CompletableObserver;
import com.ixvonix.lib.FeatureInstaller;
import io.reactivex.disposables.Disposable;
import com.norsalix.art.model.PaintingTaskBrief;

public final class LocalTaskCompleteListener implements CompletableObserver {

    public final PaintingTaskBrief task;
    public final LocalTaskListFragment taskFragment;

    public LocalTaskCompleteListener(LocalTaskListFragment fragment, PaintingTaskBrief brief) {
        this.taskFragment = fragment;
        this.task = brief;
    }

    @Override
    public final void onSubscribe(Disposable d) { }

    @Override
    public final void onComplete() {
        // The brief is stored before the activity check, so it is kept even when the fragment has
        // already detached.
        taskFragment.pendingBrief = task;
        FragmentActivity activity = taskFragment.getActivity();
        if (activity == null) { return; }
        FeatureInstaller.syncData(activity, "type_unlock_task");
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("LocalTaskComplete", "Local task operation failed", e);
    }

}
