/*
 * Creates an AppStateStore for the given app instance and adds a BackgroundStateListener to the
 * shared BackgroundDetector, which is first initialized with the application context, so
 * background and foreground changes reach this object.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundInitializer {
    public final AppStateStore store;

    public BackgroundInitializer(AppInstance appInstance) {
        appInstance.ensureNotDeleted();
        Context context = appInstance.context;
        AppStateStore appStateStore = new AppStateStore(appInstance);
        this.store = appStateStore;
        BackgroundDetector.initialize((Application) context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new BackgroundStateListener(this));
    }
}
