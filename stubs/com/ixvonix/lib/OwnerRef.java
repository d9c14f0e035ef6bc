// Stand-in for Fetch2's FetchImpl as its lambdas reach it (R8 moved it into this package; the library is not served here): its lock, handler and downloads.
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.List;

public final class OwnerRef {
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Items items = new Items();

    public static final class Items {
        public final List<Download> downloads = new ArrayList<>();

        /** Removes every download and returns those removed. */
        public List<Download> removeAll() {
            List<Download> removed = new ArrayList<>(downloads);
            downloads.clear();
            return removed;
        }
    }
}
