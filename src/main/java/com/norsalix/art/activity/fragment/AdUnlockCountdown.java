/*
 * Waits up to seven seconds for an entry ad to become ready, then unlocks a painting task through
 * the listener. Each tick polls the entry ad placements while the ranking fragment is resumed. The
 * first tick that finds a ready ad attempts the unlock, hides the loading indicator and cancels
 * the timer, so onFinish does not run. If the window runs out, onFinish checks once more and shows
 * a failure toast and logs an error when no ad is ready.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;

import com.ixvonix.lib.TaskItem;
import com.ixvonix.lib.ToastHelper;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

public final class AdUnlockCountdown extends CountDownTimer {
   public final RankingFragment fragment;
   public final FragmentActivity activity;
   public final TaskClickListener listener;
   public final PaintingTaskBrief brief;
   public final String tag;
   public final int type;
   public final String taskId;

   public AdUnlockCountdown(RankingFragment fragment, FragmentActivity activity, TaskClickListener listener, PaintingTaskBrief brief, String tag, int type, String taskId, long interval) {
      // The total window is fixed at 7000 ms. An interval of 700 ms, for example, gives about ten
      // polls before onFinish.
      super(7000L, interval);
      this.fragment = fragment;
      this.activity = activity;
      this.listener = listener;
      this.brief = brief;
      this.tag = tag;
      this.type = type;
      this.taskId = taskId;
   }

   @Override
   public final void onFinish() {
      RankingFragment fragment = this.fragment;
      // The indicator is hidden before the resumed check, so it never stays up after the window
      // closes, even when the fragment is in the background.
      fragment.setLoadingAdVisible(false);
      // When the fragment is not resumed, nothing more happens, with no toast and no logging.
      if(!this.fragment.isResumed()) {
         return;
      }
      FragmentActivity activity = this.activity;
      List<TaskItem> placements = PaintingTaskListFragment.enterAdLocations;
      if(AdConfig.isAnyAdReady(activity, placements)) {
         // If unlockTask returns false, the unlocked flag and the event are skipped, but the wait
         // still ends here.
         if(this.listener.unlockTask(this.type, this.brief, this.tag)) {
            this.listener.setTaskUnlocked(this.taskId, false);
            AdEvents.logEvent("ad_new_card");
         }
      } else {
         ToastHelper.Companion.makeText(this.activity, R.string.toast_message_unlock_fail, 0).show();
         Bundle bundle = BundleUtils.bundleOf("type", "Ad is not ready");
         Analytics.logEvent(bundle, "ErrorMessage_onCreate");
      }

      this.cancel();
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      if(this.fragment.isResumed()) {
         FragmentActivity activity = this.activity;
         List<TaskItem> placements = PaintingTaskListFragment.enterAdLocations;
         if(AdConfig.isAnyAdReady(activity, placements)) {
            if(this.listener.unlockTask(this.type, this.brief, this.tag)) {
               AdEvents.logEvent("ad_new_card");
               this.listener.setTaskUnlocked(this.taskId, false);
            }
            // This runs whether or not unlockTask succeeded, because a ready ad ends the wait
            // either way.
            RankingFragment fragment = this.fragment;
            fragment.setLoadingAdVisible(false);
            this.cancel();
         }
      }

   }
}
