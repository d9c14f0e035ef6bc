/*
 * When run, reports to the stored callback the result held in f.k, together with a new empty
 * purchase list.
 */
package com.ixvonix.lib;

import java.util.ArrayList;

public final class EmptyPurchasesRunnable implements Runnable {
   public final PurchasesResultListener callback;

   public final void run() {
      this.callback.onPurchasesResult(com.android.billingclient.api.f.k, new ArrayList<>());
   }

   public EmptyPurchasesRunnable(PurchasesResultListener callback) {
      this.callback = callback;
   }
}
