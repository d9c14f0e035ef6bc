// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class n5 {
    public static void b(n5 target) {
    }

    public static void c(n5 target) {
    }

    public static void a(n5 target, int value) {
    }
}
