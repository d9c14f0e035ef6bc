// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.h.u;

public class a {
    public static com.applovin.exoplayer2.h.s b(com.applovin.exoplayer2.e.l extractorsFactory) {
        return null;
    }
}
