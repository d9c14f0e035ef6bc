// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.l;

public class w {
    public static class b {
    }

    public static void a(w handler, b message) {
    }
}
