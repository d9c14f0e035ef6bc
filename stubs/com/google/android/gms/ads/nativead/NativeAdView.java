// Stand-in for the Google Mobile Ads SDK (AdMob): ads load at once as blank ads; show() runs the callbacks in order.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty view: no ad content is drawn. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /** Registers the ad shown in this view; the stand-in draws nothing for it. */
    public void setNativeAd(NativeAd ad) {
    }

    public void destroy() {
        removeAllViews();
    }
}
