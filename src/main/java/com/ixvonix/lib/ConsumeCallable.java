package com.ixvonix.lib;

import java.util.concurrent.Callable;

/**
 * Consumes the purchase in the background and posts the result to the client's handler.
 */
public final class ConsumeCallable implements Callable<Object> {
    public final com.android.billingclient.api.a client;
    public final ConsumeRequest params;
    public final ConsumeResultHandler responseHandler;

    /** The last argument is the dispatch kind of the merged lambda; 1 is the only kind. */
    public ConsumeCallable(com.android.billingclient.api.a client, ConsumeRequest params, ConsumeResultHandler responseHandler, int kind) {
        this.client = client;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public Object call() {
        com.android.billingclient.api.c result = client.handlePurchase(params.purchaseToken, true);
        client.G0().post(() -> responseHandler.onConsumeResponse(result, params.purchaseToken));
        return null;
    }
}
