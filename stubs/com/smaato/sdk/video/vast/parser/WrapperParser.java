// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class WrapperParser {
    public static void c(com.smaato.sdk.video.vast.model.Wrapper.Builder builder, java.util.List list, ParseResult parseResult) {
    }

    public static void f(java.util.List list, Exception error) {
    }
}
