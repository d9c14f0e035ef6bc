/*
 * Static helper whose attachVideoListener takes a DTBAdVideoListener together with a View.
 */
package com.ixvonix.lib;

import android.view.View;

import com.amazon.device.ads.DTBAdVideoListener;

public final class AmazonVideoAdHelper {

    public static void attachVideoListener(DTBAdVideoListener videoListener, View videoView) {
    }

}
