/*
 * Ad callback for unlocking a task. When the ad closes, it records the brief's id as having shown
 * the enter ad, reloads the "unlock" placement, logs the event and opens the task.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.model.PaintingTaskBrief;

public final class UnlockRewardCallback extends AdManager.AdCallback2 {
   public final FragmentActivity activity;
   public final PaintingTaskBrief brief;
   public final SwimEventFragment taskManager;

   public UnlockRewardCallback(SwimEventFragment mgr, PaintingTaskBrief brief, FragmentActivity activity) {
      super();
      this.taskManager = mgr;
      this.brief = brief;
      this.activity = activity;
   }

   @Override
   public final void onAdClosed() {
      this.taskManager.markEnterAdShown(this.brief.getId());
      // Requests a fresh "unlock" ad so one can be ready for the next unlock.
      AdManager.loadAd(this.activity, "unlock");
      AdEvents.logEvent("unlock");
      this.taskManager.openTask(this.brief);
   }
}
