/*
 * Receives the result of saving the finished animation. On subscribe it gives the disposable to
 * the activity. On completion or error it hides the activity's loading view and shows a toast
 * saying the download finished or failed.
 */
package com.norsalix.art.activity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.ToastHelper;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Reports the finished animation's save to the gallery on the finished page. */
public final class TaskFinishedGifObserver implements CompletableObserver {
    public final TaskFinishedWithRecommendListActivity activity;

    public TaskFinishedGifObserver(TaskFinishedWithRecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.activity.setDownloadDisposable(disposable);
    }

    @Override
    public final void onComplete() {
        this.activity.hideLoading();
        // The length argument 1 is Toast.LENGTH_LONG.
        ToastHelper.makeText(this.activity, R.string.toast_message_download_complete, 1).show();
    }

    @Override
    public final void onError(Throwable th) {
        this.activity.hideLoading();
        ToastHelper.makeText(this.activity, R.string.toast_message_download_fail, 1).show();
    }
}
