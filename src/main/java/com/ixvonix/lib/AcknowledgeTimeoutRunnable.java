package com.ixvonix.lib;

/**
 * Answers an acknowledge request that took too long with the timeout result.
 */
public final class AcknowledgeTimeoutRunnable implements Runnable {
    public final AcknowledgeResultHandler responseHandler;

    public AcknowledgeTimeoutRunnable(AcknowledgeResultHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.onAcknowledgePurchaseResponse(com.android.billingclient.api.f.k);
    }
}
