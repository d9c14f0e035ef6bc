// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.e;

public interface l {
    h_2[] createExtractors();

    h_2[] a(android.net.Uri uri, java.util.Map map);
}
