// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.b.g;

public class a {
    public static void b(a listener, com.applovin.exoplayer2.c.e counters) {
    }
}
