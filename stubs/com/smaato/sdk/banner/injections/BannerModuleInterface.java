// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.banner.injections;

public class BannerModuleInterface {
    public static Object e(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
