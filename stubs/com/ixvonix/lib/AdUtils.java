// Stand-in for an internal class of the PubMatic OpenWrap SDK (its utilities, reached in this package): marks a bid as won and sizes the end card.
package com.ixvonix.lib;

import android.content.Context;

public final class AdUtils {
    public static void setHasWon(NativeAdContent bid, boolean hasWon) {
        if (bid != null) {
            bid.hasWon = hasWon;
        }
    }

    /** The end card takes the screen's size in pixels, as {width, height}. */
    public static int[] getEndCardSize(Context context) {
        return new int[] {context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels};
    }
}
