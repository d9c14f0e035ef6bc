/*
 * A Single source that saves a badge list and then emits it. An empty list ends the Single with an
 * error. Otherwise each badge gets one quest record in the badge store, and the same list is
 * emitted on success. A record already held by BadgeRepository is saved again as it is, and only
 * badges without one get a new record filled from their fields.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.Badge;
import com.norsalix.art.model.BadgeList;

import java.util.List;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeListSource implements SingleOnSubscribe {
    public final BadgeList badgeList;

    public BadgeListSource(BadgeList badgeList) {
        this.badgeList = badgeList;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        BadgeList list = this.badgeList;
        Intrinsics.checkNotNullParameter(list, "$list");
        // An empty list saves nothing and ends with the "list is empty" error.
        if (list.getBadgeList().isEmpty()) {
            Throwable throwable = new Throwable("list is empty");
            ((SingleCreate.Emitter) emitter).onError(throwable);
            return;
        }

        for (Badge badge : list.getBadgeList()) {
            Intrinsics.checkNotNullParameter(badge, "badge");

            // A found record keeps its stored values, and the badge's current fields are copied
            // only into new records.
            BadgeQuestData data = BadgeRepository.findBadge(badge.getId());
            if (data == null) {
                data = new BadgeQuestData(badge.getId());
                data.title = badge.getName();
                data.description = badge.getDescription();
                data.imageUrl = badge.getImg();
                data.img2 = badge.getImg2();
                Long openedAt = badge.getOpenedAt();
                // Missing timestamps and reward counts default to zero; for example, a null ad
                // reward count gives secondRewardCount 0.
                data.openedAt = openedAt != null ? openedAt.longValue() : 0L;
                Integer hintRewardCount = badge.getHintRewardCount();
                int adRewards = 0;
                data.firstRewardCount = hintRewardCount != null ? hintRewardCount.intValue() : 0;
                Integer adRewardCount = badge.getAdRewardCount();
                if (adRewardCount != null) {
                    adRewards = adRewardCount.intValue();
                }
                data.secondRewardCount = adRewards;
                List<String> taskIdList = badge.getTaskIdList();
                Intrinsics.checkNotNullParameter(taskIdList, "idList");
                // Task ids are stored as one joined string rather than a list.
                data.taskIdList = CollectionUtils.joinToString(taskIdList, null, null, null, null, 63);
            }
            ((EventDatabase) AppDatabase.Companion.getInstance().getBadgeStore()).save(data);
        }

        ((SingleCreate.Emitter) emitter).onSuccess(list);
    }
}
