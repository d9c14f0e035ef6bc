/*
 * Splits a downloads list result: a non-empty list passes its first element to onSuccess, and an
 * empty one passes DownloadError.REQUEST_DOES_NOT_EXIST to onEmpty. Each callback is skipped when
 * null, and a null list fails the Intrinsics check.
 */
package com.ixvonix.lib;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListCallback2<R>
implements com.tonyodev.fetch2core.Func {
    public final com.tonyodev.fetch2core.Func onSuccess = null;
    public final com.tonyodev.fetch2core.Func onEmpty = null;

    @Override
    public final void call(Object object) {
        List list = (List) object;
        Intrinsics.checkNotNullParameter(list, "downloads");
        if (!list.isEmpty()) {
            com.tonyodev.fetch2core.Func onSuccess = this.onSuccess;
            if (onSuccess != null) {
                onSuccess.call(CollectionUtils.first(list));
            }
        } else {
            com.tonyodev.fetch2core.Func onEmpty = this.onEmpty;
            if (onEmpty != null) {
                onEmpty.call(DownloadError.REQUEST_DOES_NOT_EXIST);
            }
        }
    }
}
