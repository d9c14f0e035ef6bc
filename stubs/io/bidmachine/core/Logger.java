// Stand-in for an internal class of the BidMachine SDK: only the members the app code calls; errors go to android.util.Log.
package io.bidmachine.core;

import android.util.Log;

public class Logger {
    public static void log(Exception error) {
        Log.w("BidMachine", error);
    }
}
