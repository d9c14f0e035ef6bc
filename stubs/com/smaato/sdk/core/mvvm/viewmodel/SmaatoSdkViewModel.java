// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.mvvm.viewmodel;

public class SmaatoSdkViewModel {
    public void onExecuteCtaLinkSuccess() {
    }

    public void onAdExpired() {
    }

    public static void a(com.smaato.sdk.core.util.fi.Consumer consumer) {
    }
}
