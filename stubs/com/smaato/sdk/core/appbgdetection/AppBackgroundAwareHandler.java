// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.appbgdetection;

public class AppBackgroundAwareHandler {
    public static void b(AppBackgroundAwareHandler target) {
    }

    public static void a(AppBackgroundAwareHandler appBackgroundAwareHandler, Runnable runnable) {
    }
}
