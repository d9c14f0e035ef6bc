// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.ad;

public class VideoAdResponseParser {
    public static void a(VideoAdResponseParser videoAdResponseParser, java.io.InputStream inputStream, java.util.concurrent.BlockingQueue blockingQueue) {
    }
}
