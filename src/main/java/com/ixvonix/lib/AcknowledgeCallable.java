/*
 * Hands the request's purchase token to the billing client's handlePurchase and passes the result
 * it returns to AcknowledgeResultHandler, through a post on the object the client's G0 returns
 * rather than by a direct call.
 */
package com.ixvonix.lib;

import java.util.concurrent.Callable;

/**
 * Acknowledges the purchase in the background and posts the result to the client's handler.
 */
public final class AcknowledgeCallable implements Callable<Object> {
    public final com.android.billingclient.api.a client;
    public final AcknowledgeRequest params;
    public final AcknowledgeResultHandler responseHandler;

    public AcknowledgeCallable(com.android.billingclient.api.a client, AcknowledgeRequest params, AcknowledgeResultHandler responseHandler) {
        this.client = client;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public Object call() {
        com.android.billingclient.api.c result = client.handlePurchase(params.purchaseToken, false);
        client.G0().post(() -> responseHandler.onAcknowledgePurchaseResponse(result));
        // The call always yields null; the result reaches the repository's listener only through
        // responseHandler.
        return null;
    }
}
