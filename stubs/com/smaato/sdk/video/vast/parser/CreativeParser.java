// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.parser;

public class CreativeParser {
    public static void c(RegistryXmlParser a0, com.smaato.sdk.video.vast.model.Creative.Builder a1, java.util.List a2, String a3) {
    }
}
