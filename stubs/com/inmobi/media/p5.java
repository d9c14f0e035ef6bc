// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class p5 {
    public static void c(p5 target, String text, String text2) {
    }

    public static void c(p5 target) {
    }
}
