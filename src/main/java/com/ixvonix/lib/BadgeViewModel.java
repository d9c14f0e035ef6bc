package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.LinkedHashMap;
import kotlin.Lazy;

public final class BadgeViewModel extends AndroidViewModel {
    public final Application application;
    public final Lazy badgeLazy;

    public BadgeViewModel(Application application) {
        super(application);
        this.application = application;
        // The repository state is resolved on first access, not at construction.
        this.badgeLazy = LazyKt.lazy(BadgeStateSupplier.instance);
    }

    /**
     * Known badge ids update their cached entry in place, and a known id with a null entry does
     * nothing. Unknown ids are saved to the badge store instead.
     */
    public static void updateBadgeState(String str) {
        Intrinsics.checkNotNullParameter(str, "badgeId");
        LinkedHashMap linkedHashMap = EventCache.entries;
        if (EventCache.badgeStates.containsKey(str)) {
            BadgeEntry badgeEntry = (BadgeEntry) EventCache.badgeStates.get(str);
            if (badgeEntry != null) {
                int marker = BadgeEntry.MARKER;
                badgeEntry.update(true);
            }
        } else {
            EventCache.badgeStore.save(str);
        }
    }
}
