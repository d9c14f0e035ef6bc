// Stand-in for an internal class of the PubMatic OpenWrap SDK (its video player controller, reached in this package): keeps its player.
package com.ixvonix.lib;

public final class PlayerController {
    public final VastPlayer player;

    public PlayerController(VastPlayer player) {
        this.player = player;
    }
}
