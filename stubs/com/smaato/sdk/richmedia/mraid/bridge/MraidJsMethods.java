// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.richmedia.mraid.bridge;

public class MraidJsMethods {
    public static void h(com.smaato.sdk.core.util.fi.BiConsumer biConsumer) {
    }

    public static void c(String text, com.smaato.sdk.core.util.fi.BiConsumer biConsumer) {
    }
}
