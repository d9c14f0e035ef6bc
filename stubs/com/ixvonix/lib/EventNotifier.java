// Stand-in for the Facebook SDK's sent-event notifier (R8 moved it into this package): writes each sent event to the log, doing no SDK work.
package com.ixvonix.lib;

import android.util.Log;

public final class EventNotifier {
    public static void notifyEvent(String eventName) {
        Log.d("FacebookSDK", "event sent: " + eventName);
    }
}
