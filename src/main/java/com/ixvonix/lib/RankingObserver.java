/*
 * Two LiveData observers share this class. Id 0 applies a ranking list to a RankingFragment and
 * then opens a task that was queued earlier. Any other id forwards values from a OneShotLiveData
 * to a wrapped observer, at most once each time its pending flag is set. arg1 and arg2 hold the
 * two objects a branch needs and must have the types that branch casts them to.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.norsalix.art.activity.fragment.RankingFragment;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RankingObserver implements androidx.lifecycle.Observer {
    public final int $id;
    /**
     * For id 0 these are the fragment and its parent activity; otherwise they are the
     * OneShotLiveData and the wrapped observer.
     */
    public final Object arg1;
    public final Object arg2;

    public RankingObserver(int i, Object obj, Object obj2) {
        this.$id = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$id) {
            case 0:
                RankingFragment rankingFragment = (RankingFragment) this.arg1;
                FragmentActivity fragmentActivity = (FragmentActivity) this.arg2;
                List list = (List) obj;
                int i = RankingFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(rankingFragment, "this$0");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$parentActivity");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // The list is stored and given to the adapter before the pending brief is handled,
                // and a null list throws before anything changes.
                rankingFragment.rankingList = list;
                PaintingTaskListAdapter paintingTaskListAdapter = rankingFragment.rankingContentAdapter;
                if (paintingTaskListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rankingContentAdapter");
                    throw null;
                }
                paintingTaskListAdapter.setUnlockTasks(list);
                // A brief queued before the list arrived is opened at position 0 and then cleared,
                // so later emissions do not reopen it. A jigsaw brief instead ends in a
                // RuntimeException and stays queued.
                PaintingTaskBrief paintingTaskBrief = rankingFragment.pendingBrief;
                if (paintingTaskBrief != null) {
                    if (paintingTaskBrief.isJigsaw()) {
                        Intrinsics.checkNotNullExpressionValue(fragmentActivity.getSupportFragmentManager(), "parentActivity.supportFragmentManager");
                        throw new RuntimeException("Should not be here");
                    }
                    rankingFragment.openTask(0, paintingTaskBrief, null);
                    rankingFragment.pendingBrief = null;
                    return;
                }
                return;
            default:
                OneShotLiveData oneShotLiveData = (OneShotLiveData) this.arg1;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) this.arg2;
                int i2 = OneShotLiveData.VERSION;
                Intrinsics.checkNotNullParameter(oneShotLiveData, "this$0");
                Intrinsics.checkNotNullParameter(observer, "$observer");
                // compareAndSet(true, false) lets through exactly one emission for each time
                // pending becomes true. Any emission that arrives while pending is false is
                // dropped, even when threads race.
                if (oneShotLiveData.pending.compareAndSet(true, false)) {
                    observer.onChanged(obj);
                    return;
                }
                return;
        }
    }
}
