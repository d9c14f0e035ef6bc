// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.mvvm.view;

public class SmaatoSdkViewDelegate {
    public static void onViewClicked(SmaatoSdkViewDelegate delegate, android.view.View view) {
    }

    public static void c(SmaatoSdkViewDelegate smaatoSdkViewDelegate, com.smaato.sdk.core.api.ImpressionCountingType impressionCountingType, Runnable runnable, com.smaato.sdk.core.ui.AdContentView adContentView) {
    }
}
