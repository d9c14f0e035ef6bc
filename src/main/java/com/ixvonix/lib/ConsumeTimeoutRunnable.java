package com.ixvonix.lib;

/**
 * Answers a consume request that took too long with the timeout result.
 */
public final class ConsumeTimeoutRunnable implements Runnable {
    public final ConsumeRequest params;
    public final ConsumeResultHandler responseHandler;

    public ConsumeTimeoutRunnable(ConsumeRequest params, ConsumeResultHandler responseHandler) {
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.onConsumeResponse(com.android.billingclient.api.f.k, params.purchaseToken);
    }
}
