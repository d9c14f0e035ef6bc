// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.webview;

public class DiWebViewLayer {
    public static void b(com.smaato.sdk.core.di.DiRegistry diRegistry) {
    }
}
