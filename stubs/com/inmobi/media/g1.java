// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class g1 {
    public static void a(g1 target) {
    }
}
