// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.locationaware;

public class DiLocationAware {
    public static Object c(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
