// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class LinearParser {
    public static void d(RegistryXmlParser registryXmlParser, com.smaato.sdk.video.vast.model.Linear.Builder builder, java.util.List list, String text) {
    }

    public static void h(java.util.List list, Exception error) {
    }
}
