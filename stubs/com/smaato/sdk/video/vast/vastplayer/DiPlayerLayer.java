// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.vastplayer;

public class DiPlayerLayer {
    public static Object n(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static Object c(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
