/*
 * A LiveData observer that turns off the badge's painting tasks that aren't available, then hands
 * the badge's task list to the dialog's adapter. A task keeps its state only when it is opened and
 * its id is among the quest data's task ids or unlocked task ids.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.model.Badge;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeObserver<T> implements Observer<T> {
    public final Badge badge;
    public final BadgeDetailDialog host;

    public BadgeObserver(Badge badge, BadgeDetailDialog host) {
        this.badge = badge;
        this.host = host;
    }

    @Override
    public final void onChanged(T obj) {
        BadgeQuestData questData = (BadgeQuestData) obj;
        ArrayList visibleList = new ArrayList();
        // With null quest data the visible list stays empty, so every task is disabled.
        if (questData != null) {
            visibleList.addAll(questData.getTaskIds());
            visibleList.addAll(questData.getUnlockedTaskIds());
        }

        // Tasks are only ever disabled here and never re-enabled.
        for (PaintingTaskBrief brief : this.badge.getResList()) {
            if (brief.isOpened() && visibleList.contains(brief.getId())) continue;
            brief.setEnable(false);
        }
        BadgeQuestAdapter adapter = this.host.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.updateItems(this.badge.getResList());
    }
}
