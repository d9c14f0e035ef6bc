// Stand-in for a Firebase core background listener (R8 moved it into this package; Firebase core is not served here): records the app's background state in its store.
package com.ixvonix.lib;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
    private final BackgroundInitializer owner;

    public BackgroundStateListener(BackgroundInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onBackgroundStateChanged(boolean background) {
        owner.store.inBackground = background;
    }
}
