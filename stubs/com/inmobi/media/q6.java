// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class q6 {
    public static void e(q6 target) {
    }

    public static void b(q6 target) {
    }
}
