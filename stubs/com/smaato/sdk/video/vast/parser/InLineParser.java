// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class InLineParser {
    public static void f(com.smaato.sdk.video.vast.model.InLine.Builder builder, java.util.List list, ParseResult parseResult) {
    }
}
