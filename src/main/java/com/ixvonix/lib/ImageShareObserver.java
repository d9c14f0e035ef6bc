/*
 * Observes the share Completable; both of its end events clear the activity's loading overlay.
 */
package com.ixvonix.lib;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Ends the finished page's share (picture or animation): the loading overlay goes, a failure is toasted. */
public final class ImageShareObserver implements CompletableObserver {
    public final TaskFinishedWithRecommendListActivity activity;

    public ImageShareObserver(TaskFinishedWithRecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Hands the subscription to the activity, which keeps it as its share disposable.
        this.activity.setShareDisposable(disposable);
    }

    @Override
    public final void onComplete() {
        this.activity.hideLoading();
    }

    @Override
    public final void onError(Throwable th) {
        // The overlay goes before the toast, on failure as on success.
        this.activity.hideLoading();
        // Duration 1 is Toast.LENGTH_LONG.
        ToastHelper.makeText(this.activity, R.string.toast_message_share_fail, 1).show();
    }
}
