/*
 * Passes list-item actions from PaintingTaskListAdapter on to StoryEventListFragment. Long presses
 * and story events both open the task through the fragment. getUnlockKey records an unlock in
 * BadgeRepository before it starts painting. The remaining callbacks do nothing.
 */
package com.norsalix.art.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.norsalix.art.model.PaintingTaskBrief;

/**
 * The story list's task taps: a tap opens the task through the fragment, and a reward earned
 * unlocks it for good and opens it.
 */
public final class StoryEventTaskClickListener implements PaintingTaskListAdapter.ItemActionListener {
    /**
     * The fragment that every handled action is forwarded to. It is set once, in the constructor.
     */
    public final StoryEventListFragment this$0;

    public StoryEventTaskClickListener(StoryEventListFragment fragment) {
        this.this$0 = fragment;
    }

    public final void getUnlockKey(PaintingTaskBrief task) {
        // The unlock is stored with the "ad" source first, and only then does painting start for
        // the same task.
        BadgeRepository.INSTANCE.unlockTask(task.getId(), "ad");
        this$0.startPainting(task);
    }

    @Override
    public void onLongPress(int position, PaintingTaskBrief task) {
        this$0.openTask(task);
    }

    @Override
    public void onStoryEvent(int rewardCount, PaintingTaskBrief task) {
        // rewardCount is ignored, so a story event opens the task exactly as a long press does.
        this$0.openTask(task);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onScroll(float deltaX, float deltaY) {
    }

    @Override
    public void onCollect(PaintingTaskBrief task, boolean preview) {
    }

    @Override
    public void onBuy() {
    }

    @Override
    public void onAnimate(boolean show, View button, View target) {
    }

    @Override
    public void onPreviewClick(int[] location, PaintingTaskBrief item, int position, boolean gift, Bitmap bitmap, boolean reload) {
    }
}
