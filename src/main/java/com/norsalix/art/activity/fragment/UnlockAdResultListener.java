/*
 * Tracks one rewarded unlock ad shown through the max-source placement path. onRewarded sets the
 * rewarded flag and marks the task unlocked. onAdClosed then hides the loading indicator and, only
 * if the flag was set, logs the task key and calls handleTaskUnlocked.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.AdEvents;
import com.norsalix.art.model.PaintingTaskBrief;

public final class UnlockAdResultListener extends AdManager.AdCallback2 {
   /**
    * Starts false, so closing an ad without a reward only hides the loading indicator.
    */
   public boolean rewarded;
   public final RankingFragment fragment;
   public final TaskClickListener listener;
   public final PaintingTaskBrief brief;

   public UnlockAdResultListener(RankingFragment fragment, TaskClickListener listener, PaintingTaskBrief brief) {
      this.fragment = fragment;
      this.listener = listener;
      this.brief = brief;
   }

   @Override
   public final void onAdClosed() {
      RankingFragment fragment = this.fragment;
      fragment.setLoadingAdVisible(false);
      if(this.rewarded) {
         String taskKey = this.listener.getTaskKey(this.brief);
         AdEvents.logEvent(taskKey);
         TaskClickListener.handleTaskUnlocked(this.listener, this.brief);
      }

   }

   @Override
   public final void onRewarded(int code, String message) {
      this.rewarded = true;
      this.listener.setTaskUnlocked(this.brief.getId(), false);
   }
}
