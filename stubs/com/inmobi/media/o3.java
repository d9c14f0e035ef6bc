// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class o3 {
    public static boolean a(o3 handler, View view, MotionEvent event) {
        return false;
    }
}
