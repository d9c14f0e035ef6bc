// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class j1 {
    public static void d(j1 target) {
    }

    public static void e(j1 target) {
    }

    public static void c(j1 target) {
    }
}
