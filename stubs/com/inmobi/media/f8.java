// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class f8 {
    public static void a(v7 target, w7 target2) {
    }
}
