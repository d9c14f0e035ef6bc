/*
 * Takes a list of downloads and hands the first one to onSuccess, or
 * DownloadError.REQUEST_DOES_NOT_EXIST to onEmpty when the list is empty. A missing callback for
 * the chosen case ends the call quietly.
 */
package com.ixvonix.lib;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListCallback<R> implements com.tonyodev.fetch2core.Func {
    public final com.tonyodev.fetch2core.Func onSuccess = null;
    public final com.tonyodev.fetch2core.Func onEmpty = null;

    public DownloadListCallback() {
    }

    @Override
    public void call(Object obj) {
        List list = (List) obj;
        // A null list fails here with Kotlin's null-parameter exception before either branch runs.
        Intrinsics.checkNotNullParameter(list, "downloads");
        if (!list.isEmpty()) {
            com.tonyodev.fetch2core.Func callback = this.onSuccess;
            if (callback == null) {
                return;
            }
            callback.call(CollectionUtils.first(list));
            return;
        }
        com.tonyodev.fetch2core.Func emptyCallback = this.onEmpty;
        if (emptyCallback == null) {
            return;
        }
        emptyCallback.call(DownloadError.REQUEST_DOES_NOT_EXIST);
    }
}
