// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class ca {
    public static void a(com.inmobi.media.ca a0, com.inmobi.media.ea a1) {
    }
}
