/*
 * Declares the callbacks a listener receives from the Fetch2 download library across a download's
 * life: queued, waiting, started, progress, paused, resumed, completed, error, cancelled, removed
 * and deleted, plus block updates and state changes.
 */
package com.ixvonix.lib;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.DownloadBlockInfo;

import java.util.List;

public interface FetchDownloadListener {

    void onQueued(Download download);
    void onWaiting(Download download);
    void onCompleted(Download download);
    void onError(Download download, DownloadError error, Throwable throwable);
    /**
     * Reports the estimated time left in milliseconds and the current speed in bytes per second.
     */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);
    void onPaused(Download download);
    void onResumed(Download download);
    void onCancelled(Download download);
    void onRemoved(Download download);
    void onDeleted(Download download);
    void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);
    void onBlockUpdated(DownloadInfo download, DownloadBlockInfo downloadBlock, int downloadBlocksSize);
    void onStateChanged(Download download, boolean isSizeKnown);

}
