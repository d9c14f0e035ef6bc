// Stand-in for the Facebook SDK's app event queue flush (R8 moved it into this package): no network here, so a flush writes its reason to the log.
package com.ixvonix.lib;

import android.util.Log;

public final class EventFlusher {
    public static void flush(int reason) {
        Log.d("FacebookSDK", "flush app events, reason " + reason);
    }
}
