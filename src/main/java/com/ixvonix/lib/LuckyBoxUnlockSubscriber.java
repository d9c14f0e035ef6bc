/*
 * When the Single is subscribed, builds up to limit painting briefs for a lucky box, saves them,
 * requests their unlock and emits them. Briefs from notUnlockedList whose execute state is missing
 * or None are taken first, in list order. If slots remain, the first event holder with loaded data
 * is used: its items are filtered against unlockedIdList, shuffled, and used to fill the rest.
 * Each chosen brief is saved through BadgeRepository. Their ids are then passed to the view model
 * under "lucky_box", and the list is emitted through onSuccess.
 */
package com.ixvonix.lib;

import androidx.paging.PagedList;

import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class LuckyBoxUnlockSubscriber implements SingleOnSubscribe {
    /**
     * Candidates checked first, in their own order. unlockedIdList is not consulted for these.
     */
    public final List notUnlockedList;
    /**
     * Upper bound on the emitted list. At zero or below, no size check passes and the top-up is
     * skipped, so an empty list is emitted and unlockTasks receives no ids.
     */
    public final int limit;
    public final TaskViewModel unlockTaskViewModel;
    /**
     * Ids excluded only from the event-holder top-up.
     */
    public final List unlockedIdList;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        ArrayList list = new ArrayList<>();
        Iterator iterator = ((Iterable) notUnlockedList).iterator();
        while (iterator.hasNext()) {
            PaintingTaskBrief brief = (PaintingTaskBrief) iterator.next();
            ExecuteState state = BadgeRepository.getExecuteState(brief.getId());
            Object status;
            // A missing state row, or a null from valueOf, is treated as ExecuteStatus.None.
            if (state == null || (status = ExecuteStatus.valueOf(state.status)) == null) {
                status = ExecuteStatus.None;
            }
            // A brief is taken only when its status is None and fewer than limit briefs are held.
            // The scan below drops repeated ids. Example: limit 3 and [A, B, A, C, D], with B in
            // another state, gives [A, C, D].
            if (status == ExecuteStatus.None && list.size() < limit) {
                boolean alreadyAdded = false;
                if (!list.isEmpty()) {
                    for (Object added : list) {
                        if (Objects.equals(((PaintingTaskBrief) added).getId(), brief.getId())) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                }
                if (!alreadyAdded) {
                    list.add(brief);
                }
            }
        }
        // Fill the remaining slots from the first card event source that has loaded data.
        if (limit - list.size() > 0) {
            // Holders are walked in map order. The do-while ends after the first holder whose
            // resource has non-null data, so at most one holder contributes and unloaded holders
            // are skipped.
            Iterator sourceIterator = EventCache.Companion.getHolders().entrySet().iterator();
            boolean sourceHandled;
            do {
                if (!sourceIterator.hasNext()) {
                    break;
                }
                // Reads the LiveData's current value without waiting. A null resource, or null
                // data, counts as not loaded.
                Resource resource = ((EventLiveDataHolder) ((Map.Entry) sourceIterator.next()).getValue()).getLiveData().getValue();
                Iterable pagedList;
                if (resource != null) {
                    pagedList = (Iterable) resource.data;
                } else {
                    pagedList = null;
                }
                if (pagedList != null) {
                    ArrayList candidates = new ArrayList<>();
                    for (Object item : pagedList) {
                        // Already unlocked ids are removed before shuffling, so the random order
                        // applies only to the remaining candidates.
                        if (!unlockedIdList.contains(((PaintingTaskBrief) item).getId())) {
                            candidates.add(item);
                        }
                    }
                    // Same None, capacity and duplicate rules as the first pass, applied in random
                    // order. Example: limit 5 with 2 briefs from the first pass leaves 3 slots for
                    // the shuffled candidates.
                    for (PaintingTaskBrief brief : (List<PaintingTaskBrief>) CollectionUtils.shuffled(candidates)) {
                        ExecuteState state = BadgeRepository.getExecuteState(brief.getId());
                        Object status;
                        if (state == null || (status = ExecuteStatus.valueOf(state.status)) == null) {
                            status = ExecuteStatus.None;
                        }
                        if (status == ExecuteStatus.None && list.size() < limit) {
                            boolean alreadyAdded = false;
                            if (!list.isEmpty()) {
                                for (Object added : list) {
                                    if (Objects.equals(((PaintingTaskBrief) added).getId(), brief.getId())) {
                                        alreadyAdded = true;
                                        break;
                                    }
                                }
                            }
                            if (!alreadyAdded) {
                                list.add(brief);
                            }
                        }
                    }
                    // The holder counts as handled even if it added nothing, which still ends the
                    // search.
                    sourceHandled = true;
                } else {
                    sourceHandled = false;
                }
            } while (!sourceHandled);
        }
        // The index only guards against overflow and is not passed to saveBrief. Every brief is
        // saved with the first argument 1.
        int index = 0;
        for (Object item : list) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            PaintingTaskBrief brief = (PaintingTaskBrief) item;
            BadgeRepository.saveBrief(1, brief);
            index = nextIndex;
        }
        // Ids are collected in list order, so they line up with the emitted briefs.
        ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
        for (PaintingTaskBrief brief : (ArrayList<PaintingTaskBrief>) list) {
            ids.add(brief.getId());
        }
        // The unlock is requested before onSuccess, so the request is already made when
        // subscribers receive the list.
        unlockTaskViewModel.unlockTasks("lucky_box", ids);
        ((SingleCreate.Emitter) emitter).onSuccess(list);
    }

    public LuckyBoxUnlockSubscriber(List notUnlockedList, int limit, TaskViewModel unlockTaskViewModel, List unlockedIdList) {
        this.notUnlockedList = notUnlockedList;
        this.limit = limit;
        this.unlockTaskViewModel = unlockTaskViewModel;
        this.unlockedIdList = unlockedIdList;
    }
}
