/*
 * Completes a reward-finish screen when an Rx Completable finishes. On success it adds the
 * activity's diamondCount through its DiamondViewModel unless isClaimed is already set, marks the
 * reward claimed, then completes the reward model and finishes the activity. The isClaimed flag
 * keeps a repeated completion from granting diamonds twice. On error the activity only finishes,
 * with no grant, and subscribing only null-checks the Disposable.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.ModuleEventFinishActivity;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class FinishOnComplete implements CompletableObserver {
   public final ModuleEventFinishActivity activity;

   public FinishOnComplete(ModuleEventFinishActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete() {
      if (!this.activity.isClaimed) {
         DiamondViewModel diamondViewModel = this.activity.diamondViewModel;
         if (diamondViewModel != null) {
            diamondViewModel.addDiamonds(this.activity.diamondCount);
            this.activity.isClaimed = true;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
            throw null;
         }
      }

      FinishModel model = this.activity.rewardViewModel;
      if (model != null) {
         model.complete();
         this.activity.finish();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rewardViewModel");
         throw null;
      }
   }

   @Override
   public final void onError(Throwable e) {
      this.activity.finish();
   }

   @Override
   public final void onSubscribe(Disposable d) {
      Intrinsics.checkNotNullParameter(d, "d");
   }
}
