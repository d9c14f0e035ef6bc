/*
 * Consumer that passes its stored value and the accepted view to one of two browser-activity
 * helpers, chosen by kind: 0 casts the view to a ProgressBar, and any other kind casts it to a
 * TextView.
 */
package com.ixvonix.lib;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class SmaatoViewConsumer implements Consumer {
   public final int value;
   public final int kind;

   public SmaatoViewConsumer(int value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final void accept(Object view) {
      switch (this.kind) {
         case 0:
            SmaatoSdkBrowserActivity.a(this.value, (ProgressBar) view);
            break;
         default:
            SmaatoSdkBrowserActivity.e(this.value, (TextView) view);
      }

   }
}
