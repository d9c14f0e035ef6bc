// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class IconClicksParser {
    public static void c(java.util.List list, Exception error) {
    }
}
