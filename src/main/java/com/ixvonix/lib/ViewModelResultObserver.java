/*
 * Single observer that publishes a painting-task load into the view model's taskLiveData as
 * SUCCESS, LOADING or ERROR. It also hands the subscription to the view model.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.ResourceStatus;

import java.util.Objects;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelResultObserver implements SingleObserver {
    public final PaintingTaskLoader viewModel;

    public ViewModelResultObserver(PaintingTaskLoader viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuccess(Object t) {
        PaintingTask task = (PaintingTask) t;
        Intrinsics.checkNotNullParameter(task, "task");
        Objects.toString(task.getResourceStatus());
        // SUCCESS needs both a resource status of Ready and a section info status of READY. Any
        // other combination still publishes the task, but as LOADING.
        if (task.getResourceStatus() == ResourceStatus.Ready && task.getSectionInfoStatus() == PaintingTask.Status.READY) {
            // setValue must run on the main thread, so results have to be delivered there.
            viewModel.taskLiveData.setValue(new Resource<>(LoadState.SUCCESS, task, null));
        } else {
            viewModel.taskLiveData.setValue(new Resource<>(LoadState.LOADING, task, null));
        }
    }

    @Override
    public final void onError(Throwable e) {
        MutableLiveData mutableLiveData = viewModel.taskLiveData;
        String message = e.getMessage();
        // The error result has no task and carries the exception message, which may be null.
        mutableLiveData.setValue(new Resource<>(LoadState.ERROR, null, message));
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        viewModel.loadDisposable = d;
    }
}
