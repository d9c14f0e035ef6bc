// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class j1 {
    public static void d(com.inmobi.media.j1 target) {
    }
    public static void e(com.inmobi.media.j1 target) {
    }
    public static void c(com.inmobi.media.j1 a0) {
    }
}
