// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class CompanionParser {
    public static void h(ParseError parseError) {
    }

    public static void d(java.util.List list, Exception error) {
    }

    public static void b(java.util.List list, Exception error) {
    }
}
