// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.framework;

public class VideoModuleInterface {
    public static Object w(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static void q(com.smaato.sdk.core.di.DiRegistry diRegistry) {
    }

    public static Object p(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static Object h(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
