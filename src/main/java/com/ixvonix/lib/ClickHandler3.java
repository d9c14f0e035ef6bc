/*
 * One click listener that chooses its action by kind. Kind 0 asks a TaskDetailDialogFragment to
 * show its restart confirmation. Kind 1 closes a StoryEventProgressBarView through its listener.
 * Kind 2 passes the target and the clicked view to Ad.b, and any other kind passes them to
 * ViewControllerVpaid.a.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.view.StoryEventProgressBarView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;
import net.pubnative.lite.sdk.vpaid.protocol.ViewControllerVpaid;

public final class ClickHandler3 implements View.OnClickListener {
   public final int kind;
   /**
    * The target must have the type its kind expects, or the cast in onClick throws
    * ClassCastException.
    */
   public final Object target;

   public ClickHandler3(Object obj, int kind) {
      this.kind = kind;
      this.target = obj;
   }

   public final void onClick(View v) {
      switch (this.kind) {
         case 0:
            TaskDetailDialogFragment fragment = (TaskDetailDialogFragment)this.target;
            // A null target throws here, before any call is made.
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.showRestartConfirm();
            break;
         case 1:
            StoryEventProgressBarView progressBar = (StoryEventProgressBarView)this.target;
            Intrinsics.checkNotNullParameter(progressBar, "this$0");
            StoryEventProgressBarView.Listener listener = progressBar.listener;
            // If no listener is set, the click does nothing.
            if (listener != null) {
               listener.onClose();
            }
            break;
         case 2:
            Ad.b((PNAPIContentInfoView)this.target, v);
            break;
         default:
            ViewControllerVpaid.a((ViewControllerVpaid)this.target, v);
      }

   }
}
