// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class c8 {
    public static void a(c8 target, android.view.View view) {
    }
}
