package com.ixvonix.lib;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Adds the purchases of a successful query to the shared set, then counts down once.
 */
public final class PurchasesResultCollector implements PurchasesResultListener {
    public final Set<Purchase> purchases;
    public final CountDownLatch countDownLatch;

    /** The first argument is the dispatch kind of the merged lambda (2 in-app, 4 subscriptions). */
    public PurchasesResultCollector(int kind, Set<Purchase> purchases, CountDownLatch countDownLatch) {
        this.purchases = purchases;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void onPurchasesResult(com.android.billingclient.api.c billingResult, List<Purchase> result) {
        if (billingResult.a == 0) {
            synchronized (purchases) {
                purchases.addAll(result);
            }
        }
        countDownLatch.countDown();
    }
}
