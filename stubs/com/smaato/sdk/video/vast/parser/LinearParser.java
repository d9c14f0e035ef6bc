// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class LinearParser {
    public static void d(RegistryXmlParser a0, com.smaato.sdk.video.vast.model.Linear.Builder a1, java.util.List a2, String a3) {
    }

    public static void h(java.util.List a0, Exception a1) {
    }
}
