// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.buildlight;

public class VastTreeBuilder {
    public static void b(VastTreeBuilder vastTreeBuilder, com.smaato.sdk.video.fi.NonNullConsumer nonNullConsumer, com.smaato.sdk.core.log.Logger logger, com.smaato.sdk.video.vast.parser.ParseResult parseResult) {
    }
}
