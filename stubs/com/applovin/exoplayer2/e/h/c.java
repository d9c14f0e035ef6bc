// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.e.h;

public class c {
    public static com.applovin.exoplayer2.e.h_2[] b() {
        return new com.applovin.exoplayer2.e.h_2[0];
    }
}
