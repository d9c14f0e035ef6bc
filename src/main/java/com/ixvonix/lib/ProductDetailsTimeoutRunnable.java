package com.ixvonix.lib;

import java.util.ArrayList;

/**
 * Answers a product details query that took too long with the timeout result and no products.
 */
public final class ProductDetailsTimeoutRunnable implements Runnable {
    public final ProductDetailsResultHandler responseHandler;

    public ProductDetailsTimeoutRunnable(ProductDetailsResultHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.onProductDetailsResponse(com.android.billingclient.api.f.k, new ArrayList<>());
    }
}
