// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class ExtensionParser {
    public static void c(com.smaato.sdk.video.vast.model.Extension.Builder a0, java.util.List a1, ParseResult a2) {
    }

    public static void a(RegistryXmlParser a0, com.smaato.sdk.video.vast.model.Extension.Builder a1, java.util.List a2, String a3) {
    }
}
