// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's preloaded ad, reached in this package): its request factory, ad info, load listener and load; load(listener) sets the listener and loads a request with the ad string, as AdLoadTask does by hand.
package com.ixvonix.lib;

import com.google.android.gms.ads.AdRequest;

public abstract class PreloadedAd {
    public final RequestFactory requestFactory = new RequestFactory();
    public final ScarAdInfo config;
    public final ListenerHolder listenerHolder = new ListenerHolder();

    public PreloadedAd(ScarAdInfo config) {
        this.config = config;
    }

    public abstract void load(AdRequest request);

    public void load(AdLoadListener listener) {
        listenerHolder.listener = listener;
        load(requestFactory.newBuilder().setAdString(config.adString).build());
    }

    public static final class RequestFactory {
        public AdRequest.Builder newBuilder() {
            return new AdRequest.Builder();
        }
    }

    public static final class ListenerHolder {
        public AdLoadListener listener;
    }
}
