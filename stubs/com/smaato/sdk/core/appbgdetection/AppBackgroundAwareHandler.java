// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.appbgdetection;

public class AppBackgroundAwareHandler {
    public static void b(com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler target) {
    }
    public static void a(com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler a0, java.lang.Runnable a1) {
    }
}
