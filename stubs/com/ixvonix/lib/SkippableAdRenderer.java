// Stand-in for an internal class of the PubMatic OpenWrap SDK (its skippable renderer, reached in this package): keeps what it is built with, doing no SDK work.
package com.ixvonix.lib;

import android.content.Context;

public class SkippableAdRenderer {
    public final Context context;
    public final int adId;
    public final SkipAlertInfo skipAlert;

    public SkippableAdRenderer(Context context, int adId, SkipAlertInfo skipAlert) {
        this.context = context;
        this.adId = adId;
        this.skipAlert = skipAlert;
    }
}
