// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.richmedia.injections;

public class RichMediaLightModuleInterface {
    public static java.lang.Object v(com.smaato.sdk.core.di.DiConstructor a0) {
        return null;
    }
    public static java.lang.Object s(com.smaato.sdk.core.di.DiConstructor a0) {
        return null;
    }
}
