// Stand-in for Fetch2's posted remove call (R8 moved it into this package; the library is not served here): hands the owner's downloads with these ids to the callback, dropping them from the owner; no download work.
package com.ixvonix.lib;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class DownloadRemoveTask extends DownloadCancelTask {
    public DownloadRemoveTask(OwnerRef owner, List<Integer> ids, Func callback) {
        super(owner, ids, callback, true);
    }
}
