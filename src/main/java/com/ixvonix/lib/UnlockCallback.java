/*
 * The ad callback used to unlock a painting task. When the ad closes, it clears the adapter's
 * shown-enter-ad mark for the brief, requests a new "unlock" ad, logs an event named after the
 * brief's ad type, and tells the adapter the task is unlocked.
 */
package com.ixvonix.lib;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

public final class UnlockCallback extends AdManager.AdCallback2 {
   public final TaskBriefListener adapter;
   public final Activity activity;
   public final TaskDetailDialogFragment fragment;
   public final PaintingTaskBrief brief;

   public UnlockCallback(TaskBriefListener adapter, PaintingTaskBrief brief, TaskDetailDialogFragment fragment, FragmentActivity activity) {
      this.adapter = adapter;
      this.brief = brief;
      this.fragment = fragment;
      this.activity = activity;
   }

   @Override
   public final void onAdClosed() {
      // The mark is set to false for this brief's id.
      this.adapter.markShownEnterAd(this.brief.getId(), false);
      List continueAdLocations = TaskFinishedWithRecommendListActivity.continueAdLocations;
      this.fragment.getClass();
      // A new unlock ad is requested right after this one closes.
      AdManager.loadAd(this.activity, "unlock");
      AdEvents adEvents = AdEvents.INSTANCE;
      String adTypeName = this.adapter.getAdTypeName(this.brief);
      adEvents.getClass();
      AdEvents.logEvent(adTypeName);
      // Unlocking runs last, after the ad bookkeeping. Only onAdClosed is overridden, so other ad
      // events do not unlock the task.
      TaskBriefListener.onTaskUnlocked(this.adapter, this.brief);
   }
}
