/*
 * Gives the UI badge quest data: a lazily built list of all quests, plus per-id live entries kept
 * in the process-wide EventCache.badgeStates map that are refreshed in place or written through
 * BadgeRepository on the io scheduler.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.LinkedHashMap;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeViewModel extends AndroidViewModel {
    public final Application application;
    public final Lazy badgeLazy;

    public BadgeViewModel(Application application) {
        super(application);
        this.application = application;
        // The supplier runs only when getBadgeList first reads the value, so the server load
        // happens at most once per view model instance.
        this.badgeLazy = LazyKt.lazy(BadgeStateSupplier.instance);
    }

    /** Every stored badge quest (the repository's state). */
    public final LiveData<List<BadgeQuestData>> getBadgeList() {
        return (LiveData<List<BadgeQuestData>>) badgeLazy.getValue();
    }

    /** One badge quest as live data, kept in EventCache.badgeStates; loadBadge fills it. */
    public final LiveData<BadgeQuestData> getBadge(String badgeId) {
        return EventCache.badgeStates.computeIfAbsent(badgeId, BadgeEntry::new);
    }

    public final void loadBadge(String badgeId) {
        // Creates the entry exactly as getBadge does, so both calls share one object whichever
        // comes first, and this one refreshes it with update(false).
        EventCache.badgeStates.computeIfAbsent(badgeId, BadgeEntry::new).update(false);
    }

    /** A task of a badge quest was unlocked: it joins the quest's tasks in progress. */
    public final void recordUnlockTask(String taskId) {
        Schedulers.io().scheduleDirect(() -> BadgeRepository.recordBadgeTask(taskId));
    }

    /**
     * Static, so no view model is needed: a cached entry is refreshed with update(true), and an id
     * not yet in the cache is marked opened in the repository off the main thread.
     */
    public static void updateBadgeState(String str) {
        Intrinsics.checkNotNullParameter(str, "badgeId");
        if (EventCache.badgeStates.containsKey(str)) {
            BadgeEntry badgeEntry = (BadgeEntry) EventCache.badgeStates.get(str);
            if (badgeEntry != null) {
                badgeEntry.update(true);
            }
        } else {
            Schedulers.io().scheduleDirect(() -> BadgeRepository.markBadgeOpened(str));
        }
    }
}
