package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.RecTaskBriefList;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Feeds the outcome of an RxJava Single into the view model's recTasks LiveData as a Resource. A
 * success carries the list, and an error carries the throwable's message.
 */
public final class RecTaskObserver implements SingleObserver {
    public final RecTaskViewModel viewModel;

    public RecTaskObserver(final RecTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(final Throwable t) {
        MutableLiveData recTasks = viewModel.recTasks;
        // getMessage can be null, so an error Resource may carry no message. setValue must run on
        // the main thread, so the Single has to be observed there.
        recTasks.setValue(new Resource<RecTaskBriefList>(LoadState.ERROR, null, t.getMessage()));
    }

    @Override
    public void onSubscribe(final Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onSuccess(final Object o) {
        final RecTaskBriefList t = (RecTaskBriefList)o;
        Intrinsics.checkNotNullParameter(t, "t");
        // A null list fails the check before recTasks is updated.
        viewModel.recTasks.setValue(new Resource<RecTaskBriefList>(LoadState.SUCCESS, t, null));
    }
}
