// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class AdmCacheMonitor {
    public static void a(AdmCacheMonitor target) {
    }

    public static void b(AdmCacheMonitor admCacheMonitor) {
    }
}
