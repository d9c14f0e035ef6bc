// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's ad slot, reached in this package): the slot id.
package com.ixvonix.lib;

public final class AdSlot {
    public final String id;

    public AdSlot(String id) {
        this.id = id;
    }
}
