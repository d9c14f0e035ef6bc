package com.ixvonix.lib;

import com.android.billingclient.api.Purchase;

/**
 * Reports an acknowledged purchase and its owned SKUs, or the failure, to the repository's
 * listener.
 */
public final class AcknowledgeResultHandler {
    public final BillingRepository repository;
    public final Purchase purchase;

    /** The first argument is the dispatch kind of the merged lambda; 2 is the only kind. */
    public AcknowledgeResultHandler(int kind, BillingRepository repository, Purchase purchase) {
        this.repository = repository;
        this.purchase = purchase;
    }

    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.c billingResult) {
        if (billingResult.a == 0) {
            repository.listener.onPurchaseAcknowledged(purchase);
            repository.listener.onSkusOwned(purchase.b());
        } else {
            repository.listener.onPurchaseFailed(billingResult, purchase);
        }
    }
}
