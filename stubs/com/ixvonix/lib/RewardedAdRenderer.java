// Stand-in for an internal class of the PubMatic OpenWrap SDK (its rewarded ad renderer, reached in this package): keeps what it is built with and the listener, bid and video renderer set on it; no SDK work.
package com.ixvonix.lib;

import android.content.Context;

import com.ixvonix.lib.openwrap.AdRenderer;

public class RewardedAdRenderer implements AdRenderer {
    public final Context context;
    public final int skipDelay;
    public final SkipAlertInfo skipAlertInfo;
    public AdRendererListener listener;
    public NativeAdContent bid;
    public VideoRenderer playerRenderer;

    public RewardedAdRenderer(Context context, int skipDelay, SkipAlertInfo skipAlertInfo) {
        this.context = context;
        this.skipDelay = skipDelay;
        this.skipAlertInfo = skipAlertInfo;
    }
}
