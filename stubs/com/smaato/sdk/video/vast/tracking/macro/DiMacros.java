// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.tracking.macro;

public class DiMacros {
    public static Object q(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
