/*
 * Reports the result of setting the wallpaper from the finished page. It shows a long toast (1 is
 * the long duration) and logs one analytics event whose result is "success" or "fail". onSubscribe
 * stores the subscription's Disposable in the activity's collectDisposable field, replacing any
 * value held there before.
 */
package com.norsalix.art.activity;

import android.os.Bundle;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import com.ixvonix.lib.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSetObserver implements CompletableObserver {
    public final TaskFinishedWithRecommendListActivity activity;

    public WallpaperSetObserver(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity) {
        this.activity = taskFinishedWithRecommendListActivity;
    }

    @Override
    public final void onComplete() {
        // Success and failure use the same event name and are told apart by the result value.
        ToastHelper.makeText(this.activity, R.string.toast_message_set_complete, 1).show();
        Bundle bundle = BundleUtils.bundleOf("result", "success", "from", "finishedpage");
        Analytics.logEvent(bundle, "Wallpaper_SetWallpaper_onClick");
    }

    @Override
    public final void onError(Throwable th) {
        ToastHelper.makeText(this.activity, R.string.toast_message_set_failed, 1).show();
        Bundle bundle = BundleUtils.bundleOf("result", "fail", "from", "finishedpage");
        Analytics.logEvent(bundle, "Wallpaper_SetWallpaper_onClick");
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
        this.activity.collectDisposable = disposable;
    }
}
