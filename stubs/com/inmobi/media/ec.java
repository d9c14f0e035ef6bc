// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class ec {
    public static void a(ec target) {
    }
}
