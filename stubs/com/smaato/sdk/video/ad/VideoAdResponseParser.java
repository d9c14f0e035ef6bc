// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.ad;

public class VideoAdResponseParser {
    public static void a(VideoAdResponseParser a0, java.io.InputStream a1, java.util.concurrent.BlockingQueue a2) {
    }
}
