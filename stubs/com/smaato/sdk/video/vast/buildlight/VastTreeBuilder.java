// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.buildlight;

public class VastTreeBuilder {
    public static void b(VastTreeBuilder a0, com.smaato.sdk.video.fi.NonNullConsumer a1, com.smaato.sdk.core.log.Logger a2, com.smaato.sdk.video.vast.parser.ParseResult a3) {
    }
}
