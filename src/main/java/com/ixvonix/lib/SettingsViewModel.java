/*
 * Android view model that exposes the shared sync flags lazily and offers a static switch for
 * enabling sync.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsViewModel extends AndroidViewModel {

    /**
     * Computed on first access through LazyCacheInitializer and then kept for this view model's
     * life.
     */
    public final Lazy lazyCache = LazyKt.lazy(LazyCacheInitializer.instance);

    public SettingsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "appContext");
    }

    public static void setSyncEnabled(boolean enabled) {
        LinkedHashMap linkedHashMap = EventCache.cacheMap;
        SyncCacheType state = EventCache.shared.getState();
        SyncSettings.setEnabled(state, enabled, 1);
    }
}
