// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class StabilityHelper {
    public static void logException(java.lang.String a0, java.lang.Throwable a1) {
    }
}
