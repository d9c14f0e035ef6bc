/*
 * Receives the completion of the background unlock action started after a diamond purchase. On
 * completion it stores the brief as the fragment's unlockBrief. It then syncs unlock data through
 * FeatureInstaller, but only if the fragment still has an activity. Errors and the disposable are
 * ignored.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import com.ixvonix.lib.FeatureInstaller;
import com.norsalix.art.model.PaintingTaskBrief;

public final class TaskUnlockSubscriber implements CompletableObserver {
   public final RankingFragment fragment;
   public final PaintingTaskBrief brief;

   public TaskUnlockSubscriber(RankingFragment fragment, PaintingTaskBrief brief) {
      this.fragment = fragment;
      this.brief = brief;
   }

   @Override
   public final void onComplete() {
      RankingFragment fragment = this.fragment;
      fragment.unlockBrief = this.brief;
      FragmentActivity activity = fragment.getActivity();
      if(activity == null) {
         return;
      }
      FeatureInstaller.syncData(activity, "type_unlock_task");
   }

   @Override
   public final void onError(Throwable e) {
   }

   @Override
   public final void onSubscribe(Disposable d) {
   }
}
