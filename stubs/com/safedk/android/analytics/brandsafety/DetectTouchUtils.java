// Stand-in for the SafeDK SDK (com.safedk.android): logging only.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Both methods log at verbose level under the SafeDK tag, whatever the sdkPackage passed.
 */
public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.v("SafeDK", "activityOnTouch " + sdkPackage + " " + event);
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
        Log.v("SafeDK", "viewOnTouch " + sdkPackage + " " + view + " " + event);
    }
}
