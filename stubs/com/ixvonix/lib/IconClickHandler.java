// Stand-in for an internal class of the PubMatic OpenWrap SDK (its video icon click handler, reached in this package): only the listener the app code implements.
package com.ixvonix.lib;

public final class IconClickHandler {
    public interface Listener {
        void onIconClickFailed(String url);

        void onLeaveApp();
    }
}
