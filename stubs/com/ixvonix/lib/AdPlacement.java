// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's ad metadata as the other adapter version reads it, reached in this package): the placement id.
package com.ixvonix.lib;

public final class AdPlacement {
    public final String placementId;

    public AdPlacement(String placementId) {
        this.placementId = placementId;
    }
}
