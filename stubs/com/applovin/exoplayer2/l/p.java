// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.l;

public class p {
    public interface a<T> {
        void invoke(T listener);
    }

    public interface b<T> {
        void invoke(T listener, m flags);
    }
}
