package com.ixvonix.lib;

import java.util.List;

public final class DownloadListCallback<R> implements ResultCallback {
    public final ResultCallback onSuccess = null;
    public final ResultCallback onEmpty = null;

    public DownloadListCallback() {
    }

    @Override
    public void call(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "downloads");
        // A non-empty list passes its first element to onSuccess, and an empty list passes
        // REQUEST_DOES_NOT_EXIST to onEmpty. When the matching callback is null, nothing is
        // called.
        if (!list.isEmpty()) {
            ResultCallback callback = this.onSuccess;
            if (callback == null) {
                return;
            }
            callback.call(CollectionUtils.first(list));
            return;
        }
        ResultCallback emptyCallback = this.onEmpty;
        if (emptyCallback == null) {
            return;
        }
        emptyCallback.call(DownloadError.REQUEST_DOES_NOT_EXIST);
    }
}
