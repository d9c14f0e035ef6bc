/*
 * call() runs the product query on whichever thread executes it, then passes the list to the
 * handler through a posted lambda instead of calling it directly.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Queries product details in the background and posts the result to the client's handler.
 */
public final class ProductDetailsCallable implements Callable<Object> {
    public final com.android.billingclient.api.a client;
    public final com.android.billingclient.api.e params;
    public final ProductDetailsResultHandler responseHandler;

    public ProductDetailsCallable(com.android.billingclient.api.a client, com.android.billingclient.api.e params, ProductDetailsResultHandler responseHandler) {
        this.client = client;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public Object call() {
        // The handler chooses between the success and failure paths from the result object alone,
        // not from whether the list is empty.
        ArrayList<ProductDetails> products = client.queryProductDetails(params);
        client.G0().post(() -> responseHandler.onProductDetailsResponse(com.android.billingclient.api.f.i, products));
        // The Future's value is null; results travel only through the handler.
        return null;
    }
}
