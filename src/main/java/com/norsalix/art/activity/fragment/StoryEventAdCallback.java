/*
 * Reacts to an ad shown for a story event picture. Showing logs a "storyevent_pic" ad event, a
 * failure to show sets rewardGranted, and on close that flag decides whether the click listener's
 * getUnlockKey is called for the task.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.Analytics;
import com.norsalix.art.model.PaintingTaskBrief;

public final class StoryEventAdCallback extends AdManager.AdCallback2 {

    public final StoryEventTaskClickListener clickListener;
    public boolean rewardGranted;
    public final PaintingTaskBrief task;

    public StoryEventAdCallback(StoryEventTaskClickListener listener, PaintingTaskBrief brief) {
        clickListener = listener;
        task = brief;
    }

    @Override
    public final void onAdShown() {
        Analytics.logAdEvent("storyevent_pic");
    }

    @Override
    public final void onAdFailedToShow(int code, String message) {
        // In this class, rewardGranted is set only by a failed show.
        rewardGranted = true;
    }

    @Override
    public final void onAdClosed() {
        if (rewardGranted) {
            clickListener.getUnlockKey(task);
        }
    }
}
