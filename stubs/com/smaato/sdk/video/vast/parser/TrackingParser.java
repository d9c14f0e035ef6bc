// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class TrackingParser {
    public static java.lang.Object b(java.lang.String a0) {
        return null;
    }
    public static void a(java.util.List a0, java.lang.Exception a1) {
    }
}
