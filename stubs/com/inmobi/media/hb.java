// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class hb {
    public static void a(java.util.HashMap target) {
    }

    public static void b(java.util.HashMap hashMap) {
    }
}
