// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.richmedia.injections;

public class RichMediaLightModuleInterface {
    public static Object v(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static Object s(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
