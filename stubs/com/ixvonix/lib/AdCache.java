// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's ad cache, reached in this package): the loaded ads by slot id.
package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

public final class AdCache {
    public final Map<String, PreloadedAd> loaders = new HashMap<>();
}
