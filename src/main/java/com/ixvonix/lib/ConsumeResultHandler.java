package com.ixvonix.lib;

import android.util.Log;

import com.android.billingclient.api.Purchase;

/**
 * The consume response for one purchase of the repository (moved here from CallbackDispatcher2,
 * whose kind 5 it was).
 */
public final class ConsumeResultHandler {
    public final Object dispatcher;
    public final Object dispatcher2;

    /** The first argument is the dispatch kind of the merged lambda; 5 is the only kind. */
    public ConsumeResultHandler(final int type, final Object first, final Object second) {
        this.dispatcher = first;
        this.dispatcher2 = second;
    }

    public final void onConsumeResponse(final com.android.billingclient.api.c billingResult, final String purchaseToken)
    {
        final Purchase it = (Purchase) dispatcher2;
        final BillingRepository repository = (BillingRepository) dispatcher;
        // Only a value of 0 counts as success. Any other value is logged and reported through
        // onSkuDetailsReceived with the result's b and the purchase's b().
        if (billingResult.a == 0) {
            repository.listener.onPurchaseConsumed(it);
        } else {
            Log.d("BillingRepository", "Consume purchases async fail: " + billingResult.b);
            repository.listener.onSkuDetailsReceived(billingResult.b, it.b());
        }
    }
}
