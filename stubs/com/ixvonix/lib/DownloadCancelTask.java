// Stand-in for Fetch2's posted cancel call (R8 moved it into this package; the library is not served here): hands the owner's downloads with these ids to the callback; no download work.
package com.ixvonix.lib;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.Func;

import java.util.ArrayList;
import java.util.List;

public class DownloadCancelTask implements Runnable {
    private final OwnerRef owner;
    private final List<Integer> ids;
    private final Func callback;
    private final boolean remove;

    public DownloadCancelTask(OwnerRef owner, List<Integer> ids, Func callback) {
        this(owner, ids, callback, false);
    }

    DownloadCancelTask(OwnerRef owner, List<Integer> ids, Func callback, boolean remove) {
        this.owner = owner;
        this.ids = ids;
        this.callback = callback;
        this.remove = remove;
    }

    @Override
    public void run() {
        List<Download> matched = new ArrayList<>();
        synchronized (owner.lock) {
            for (Download download : owner.items.downloads) {
                if (ids.contains(download.getId())) {
                    matched.add(download);
                }
            }
            if (remove) {
                owner.items.downloads.removeAll(matched);
            }
        }
        callback.call(matched);
    }
}
