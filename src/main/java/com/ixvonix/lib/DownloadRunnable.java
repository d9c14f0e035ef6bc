/*
 * Contract for a runnable download task that can be cancelled or stopped, exposes its
 * DownloadInfo, and reports state through a DownloadStateListener set on it. The nested
 * DownloadListener receives per-block start, error and completion events, plus queue, progress and
 * completion events, and supplies the DownloadInfo it tracks.
 */
package com.ixvonix.lib;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.DownloadBlockInfo;

import java.util.List;

public interface DownloadRunnable extends Runnable {

    interface DownloadListener {
        void onBlockStarted(DownloadInfo downloadInfo, DownloadBlockInfo downloadBlockInfo, int i);

        void onBlockError(DownloadInfo downloadInfo, DownloadError error, Exception exc);

        void onBlocksCompleted(DownloadInfo downloadInfo, List list, int i);

        void onCompleted(DownloadInfo downloadInfo);

        void onQueued(DownloadInfo downloadInfo);

        void onProgress(DownloadInfo downloadInfo, long j, long j2);

        DownloadInfo getDownloadInfo();
    }

    void cancel();

    DownloadInfo getDownloadInfo();

    void stop();

    void setStateListener(DownloadStateListener downloadStateListener);
}
