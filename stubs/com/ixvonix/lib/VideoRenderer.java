// Stand-in for an internal class of the PubMatic OpenWrap SDK (its video renderer, reached in this package): keeps what it is built with and the listeners set on it; renders nothing.
package com.ixvonix.lib;

public class VideoRenderer {
    public boolean isDestroyed;
    public VastPlayer player;
    public PlayerController controller;
    public String placementType;
    public int skipDelay;
    public Object measurement;
    public boolean isRewarded;
    public Object videoListener;
    public Object adListener;
    public Object eventListener;
    public NativeAdContent renderedBid;

    public VideoRenderer() {
    }

    public VideoRenderer(VastPlayer player, PlayerController controller, String placementType) {
        this.player = player;
        this.controller = controller;
        this.placementType = placementType;
    }

    public void handleLeaveApp() {
    }

    public void setVideoListener(Object videoListener) {
        this.videoListener = videoListener;
    }

    public void render(NativeAdContent bid) {
        this.renderedBid = bid;
    }
}
