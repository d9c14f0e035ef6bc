/*
 * Opens a ranking task only after an ad has been closed. It keeps the position, brief and label
 * given at construction and passes them unchanged to the fragment's openTask.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class TaskRefreshCallback extends AdManager.AdCallback2 {
   public final RankingFragment fragment;
   public final PaintingTaskBrief brief;
   public final String label;
   public final int position;

   public TaskRefreshCallback(RankingFragment fragment, PaintingTaskBrief brief, String label, int position) {
      this.fragment = fragment;
      this.brief = brief;
      this.label = label;
      this.position = position;
   }

   @Override
   public final void onAdClosed() {
      RankingFragment fragment = this.fragment;
      PaintingTaskBrief brief = this.brief;
      String label = this.label;
      int position = this.position;
      // This runs on every close, whether or not the ad gave a reward.
      fragment.openTask(position, brief, label);
   }
}
