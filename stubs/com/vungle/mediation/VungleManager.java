// Stand-in for the Vungle SDK and its AdMob mediation adapter: a banner is an empty view.
package com.vungle.mediation;

import java.util.HashMap;
import java.util.Map;

/** Keeps the active banner of each placement. */
public class VungleManager {
    private static final VungleManager instance = new VungleManager();
    private final Map<String, Object> activeBannerAds = new HashMap<>();

    public static VungleManager getInstance() {
        return instance;
    }

    public synchronized void removeActiveBannerAd(String placementId, Object bannerAd) {
        activeBannerAds.remove(placementId, bannerAd);
    }
}
