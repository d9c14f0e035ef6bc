/*
 * Ties ad events to the playing-time finish activity. onRewarded marks the reward and doubles the
 * playing time. onAdClosed lets the activity handle the close and then, if a reward was granted,
 * finishes the reward. Load, fail and show events are ignored.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PlayingTimeTaskFinishActivity;

public final class PlayingTimeAdCallback extends AdManager.AdCallback2 {
   public final PlayingTimeTaskFinishActivity activity;

   public PlayingTimeAdCallback(PlayingTimeTaskFinishActivity activity) {
      this.activity = activity;
   }

   public final void onAdClosed() {
      PlayingTimeTaskFinishActivity.handleAdClosed(this.activity);
      if(this.activity.rewardGranted) {
         PlayingTimeTaskFinishActivity finishActivity = this.activity;
         // The flag is cleared before finishReward, so a later close does not grant the reward
         // again.
         finishActivity.rewardGranted = false;
         finishActivity.finishReward();
      }

   }

   public final void onRewarded(int amount, String type) {
      PlayingTimeTaskFinishActivity finishActivity = this.activity;
      finishActivity.rewardGranted = true;
      // Doubles on each call: 30 becomes 60 after one reward and 120 after two.
      finishActivity.playingTime *= 2;
      finishActivity.refreshReward();
   }

   public final void onAdLoadFailed(String message) {
   }

   public final void onLoaded(Object ad) {
   }

   public final void onShown() {
   }
}
