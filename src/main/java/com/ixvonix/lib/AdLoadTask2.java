/*
 * Runnable that starts loading a preloaded ad and, once the loader reports success, stores that
 * loader in the cache's loadedAds map under the placement's placementId.
 */
package com.ixvonix.lib;

public final class AdLoadTask2 implements Runnable {
	public final AdCache cache;
	public final PreloadedAd loader;
	public final AdPlacement key;

	public AdLoadTask2(AdCache cache, PreloadedAd loader, AdPlacement key) {
		this.cache = cache;
		this.loader = loader;
		this.key = key;
	}

	@Override
	public final void run() {
		loader.load(new AdLoadListener() {

			@Override
			public final void onAdLoaded() {
				AdLoadTask2 task = AdLoadTask2.this;
				task.cache.loadedAds.put(task.key.placementId, task.loader);
			}

		});
	}
}
