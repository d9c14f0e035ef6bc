// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class AdService {
    public static void a(String text, boolean flag) {
    }
}
