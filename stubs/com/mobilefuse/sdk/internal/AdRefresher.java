// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk.internal;

public class AdRefresher {
    public static void a(AdRefresher adRefresher) {
    }
}
