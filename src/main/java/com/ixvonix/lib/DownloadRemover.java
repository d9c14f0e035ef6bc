/*
 * Scans a download list for the entry whose id equals downloadId. On the first match it posts a
 * cancel request and then a remove request for that single id to the shared FetchHolder handler.
 * Later matches are never reached, and a list without the id does nothing.
 */
package com.ixvonix.lib;

import com.tonyodev.fetch2.Download;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadRemover implements com.tonyodev.fetch2core.Func {
    public final int downloadId;
    public final String taskId;

    public DownloadRemover(int i, String str) {
        this.downloadId = i;
        this.taskId = str;
    }

    @Override
    public void call(Object obj) {
        int i = this.downloadId;
        String str = this.taskId;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(str, "$taskId");
        Intrinsics.checkNotNullParameter(list, "downloadList");
        for (Download download : (List<Download>) list) {
            download.getId();
            Objects.toString(download.getStatus());
            if (download.getId() == i) {
                download.getId();
                Objects.toString(download.getStatus());
                OwnerRef ownerRef = FetchHolder.fetch;
                List cancelIds = CollectionUtils.listOf(i);
                DownloadListCallback cancelCallback = new DownloadListCallback<>();
                // Each post happens while holding ownerRef.lock. The cancel task is posted before
                // the remove task, so the same handler runs the cancel first.
                synchronized (ownerRef.lock) {
                    ownerRef.handler.post(new DownloadCancelTask(ownerRef, cancelIds, cancelCallback));
                }
                List removeIds = CollectionUtils.listOf(i);
                DownloadListCallback2 removeCallback = new DownloadListCallback2<>();
                synchronized (ownerRef.lock) {
                    ownerRef.handler.post(new DownloadRemoveTask(ownerRef, removeIds, removeCallback));
                }
                return;
            }
        }
    }
}
