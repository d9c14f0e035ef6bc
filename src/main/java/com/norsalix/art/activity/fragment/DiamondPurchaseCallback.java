/*
 * Handles the confirm button of a diamond purchase dialog for a ranking task. It tries to spend
 * the stored cost. On success it runs the unlock action off the main thread, hands the result to
 * TaskUnlockSubscriber on the main thread and logs a purchase event keyed by the card id. If the
 * spend fails, it toasts that diamonds are insufficient.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.ActionCompletable;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BriefAction;
import io.reactivex.Completable;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.MainThreadScheduler;
import com.ixvonix.lib.ObserveOnCompletable;
import com.ixvonix.lib.PurchaseDialog;
import com.ixvonix.lib.ToastHelper;
import io.reactivex.Scheduler;
import com.ixvonix.lib.SchedulerProvider;
import com.norsalix.art.model.PaintingTaskBrief;

public final class DiamondPurchaseCallback implements PurchaseDialog.PurchaseListener {
   public final RankingFragment fragment;
   public final int cost;
   public final TaskClickListener listener;
   public final PaintingTaskBrief brief;
   public final FragmentActivity activity;

   public DiamondPurchaseCallback(RankingFragment fragment, int cost, TaskClickListener listener, PaintingTaskBrief brief, FragmentActivity activity) {
      this.fragment = fragment;
      this.cost = cost;
      this.listener = listener;
      this.brief = brief;
      this.activity = activity;
   }

   @Override
   public final void onConfirm() {
      DiamondViewModel diamondViewModel = this.fragment.diamondViewModel;
      // If spendDiamonds returns false, nothing is unlocked here and only the toast is shown.
      if(diamondViewModel.spendDiamonds(this.cost)) {
         TaskClickListener listener = this.listener;
         PaintingTaskBrief brief = this.brief;
         // The action and the subscriber use the listener's fragment, while the diamonds are
         // charged through this.fragment's view model.
         RankingFragment fragment = listener.fragment;
         // unlock in the background, then report back on the main thread
         BriefAction action = new BriefAction(0, fragment, brief);
         Completable completion = new ActionCompletable(action).subscribeOn(SchedulerProvider.io);
         Scheduler mainScheduler = MainThreadScheduler.get();
         new ObserveOnCompletable(completion, mainScheduler).subscribe(new TaskUnlockSubscriber(listener.fragment, brief));
         Bundle bundle = new Bundle();
         bundle.putString("cardName", this.brief.getId());
         Analytics.logEvent(bundle, "Ranking_ImagePurchase_onCreate");
      } else {
         // Duration flag 1 is used here, while the unlock failure toast in AdUnlockCountdown
         // passes 0.
         ToastHelper.Companion.makeText(this.activity, R.string.diamond_insufficient, 1).show();
      }

   }
}
