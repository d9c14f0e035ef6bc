// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls; it hands out its one factory.
package com.applovin.exoplayer2;

public class q {
    private final ak factory = new ak();

    public ak b() {
        return factory;
    }
}
