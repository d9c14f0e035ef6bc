/*
 * Preloads one ad. run() builds a request from the loader's request factory and configured ad
 * string, attaches a listener to the loader and starts the load. When the ad loads, the listener
 * puts the loader into the cache's loaders map under the slot's id.
 */
package com.ixvonix.lib;

import com.google.android.gms.ads.AdRequest;

public final class AdLoadTask implements Runnable {
    public final AdCache cache;
    public final PreloadedAd loader;
    public final AdSlot key;

    public AdLoadTask(AdCache cache, PreloadedAd loader, AdSlot key) {
        this.cache = cache;
        this.loader = loader;
        this.key = key;
    }

    @Override
    public final void run() {
        PreloadedAd loader = this.loader;
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                AdCache cache = AdLoadTask.this.cache;
                cache.loaders.put(AdLoadTask.this.key.id, AdLoadTask.this.loader);
            }
        };
        AdRequest request = loader.requestFactory.newBuilder().setAdString(loader.config.adString).build();
        // The listener is attached before load is called, so the loaded callback can find it.
        loader.listenerHolder.listener = listener;
        loader.load(request);
    }
}
