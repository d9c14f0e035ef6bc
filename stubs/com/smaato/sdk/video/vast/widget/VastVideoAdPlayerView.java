// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.widget;

public class VastVideoAdPlayerView {
    public static void b(VastVideoAdPlayerView target) {
    }
}
