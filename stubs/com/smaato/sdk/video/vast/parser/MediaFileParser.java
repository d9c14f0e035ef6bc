// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class MediaFileParser {
    public static void b(ParseError parseError) {
    }

    public static Object a(String text) {
        return null;
    }
}
