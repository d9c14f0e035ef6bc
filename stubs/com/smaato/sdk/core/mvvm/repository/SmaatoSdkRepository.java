// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.mvvm.repository;

public class SmaatoSdkRepository {
    public static void o(com.smaato.sdk.core.util.fi.Consumer consumer, com.smaato.sdk.core.mvvm.model.AdResponse adResponse) {
    }

    public static void n(com.smaato.sdk.core.util.fi.Consumer consumer) {
    }

    public static void m(com.smaato.sdk.core.util.fi.Consumer consumer) {
    }

    public static void l(SmaatoSdkRepository smaatoSdkRepository, String text, com.smaato.sdk.core.util.fi.Consumer consumer) {
    }

    public static void e(com.smaato.sdk.core.util.fi.Consumer consumer, Exception error) {
    }
}
