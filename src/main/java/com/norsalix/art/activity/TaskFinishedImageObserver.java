/*
 * Receives the result of saving the finished picture. On subscribe it gives the disposable to the
 * activity. On success or error it hides the activity's loading view and shows a toast saying the
 * download finished or failed.
 */
package com.norsalix.art.activity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.ToastHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Reports the finished picture's save to the gallery (the saved path) on the finished page. */
public final class TaskFinishedImageObserver implements SingleObserver<String> {
    public final TaskFinishedWithRecommendListActivity activity;

    public TaskFinishedImageObserver(TaskFinishedWithRecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.activity.setDownloadDisposable(disposable);
    }

    @Override
    public final void onSuccess(String path) {
        this.activity.hideLoading();
        // The saved path is not used; only the toast reports success.
        ToastHelper.makeText(this.activity, R.string.toast_message_download_complete, 1).show();
    }

    @Override
    public final void onError(Throwable th) {
        this.activity.hideLoading();
        ToastHelper.makeText(this.activity, R.string.toast_message_download_fail, 1).show();
    }
}
