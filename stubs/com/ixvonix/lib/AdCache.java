// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's ad cache, reached in this package): the loaded ads by slot id (one adapter version keeps them under `loaders`, the other under `loadedAds`).
package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

public final class AdCache {
    public final Map<String, PreloadedAd> loaders = new HashMap<>();
    public final Map<String, PreloadedAd> loadedAds = new HashMap<>();
}
