// Stand-in for a Firebase core store of one app's state (R8 moved it into this package; Firebase core is not served here): the app and whether it is in the background.
package com.ixvonix.lib;

public final class AppStateStore {
    public final AppInstance app;
    public boolean inBackground;

    public AppStateStore(AppInstance app) {
        this.app = app;
    }
}
