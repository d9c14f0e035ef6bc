// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.mvvm.repository;

public class SmaatoSdkRepository {
    public static void o(com.smaato.sdk.core.util.fi.Consumer a0, com.smaato.sdk.core.mvvm.model.AdResponse a1) {
    }

    public static void n(com.smaato.sdk.core.util.fi.Consumer a0) {
    }

    public static void m(com.smaato.sdk.core.util.fi.Consumer a0) {
    }

    public static void l(SmaatoSdkRepository a0, String a1, com.smaato.sdk.core.util.fi.Consumer a2) {
    }

    public static void e(com.smaato.sdk.core.util.fi.Consumer a0, Exception a1) {
    }
}
