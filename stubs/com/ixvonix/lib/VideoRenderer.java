// Stand-in for an internal class of the PubMatic OpenWrap SDK (its video renderer, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public class VideoRenderer {
    public boolean isDestroyed;

    public void handleLeaveApp() {
    }
}
