package com.ixvonix.lib;

import java.util.List;

/**
 * A non-empty list sends only its first element to onSuccess. An empty list sends
 * REQUEST_DOES_NOT_EXIST to onEmpty. A null callback is skipped.
 */
public final class DownloadListCallback2<R>
implements ResultCallback {
    public final ResultCallback onSuccess = null;
    public final ResultCallback onEmpty = null;

    @Override
    public final void call(Object object) {
        List list = (List) object;
        Intrinsics.checkNotNullParameter(list, "downloads");
        if (!list.isEmpty()) {
            ResultCallback onSuccess = this.onSuccess;
            if (onSuccess != null) {
                onSuccess.call(CollectionUtils.first(list));
            }
        } else {
            ResultCallback onEmpty = this.onEmpty;
            if (onEmpty != null) {
                onEmpty.call(DownloadError.REQUEST_DOES_NOT_EXIST);
            }
        }
    }
}
