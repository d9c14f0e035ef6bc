// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class ExtensionParser {
    public static void c(com.smaato.sdk.video.vast.model.Extension.Builder builder, java.util.List list, ParseResult parseResult) {
    }

    public static void a(RegistryXmlParser registryXmlParser, com.smaato.sdk.video.vast.model.Extension.Builder builder, java.util.List list, String text) {
    }
}
