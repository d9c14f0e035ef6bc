// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class w9 {
    public static void a(w9 target) {
    }

    public static void b(w9 target) {
    }

    public static void a(w9 target, String text) {
    }
}
