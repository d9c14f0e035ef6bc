package com.ixvonix.lib;

import java.util.ArrayList;

/**
 * Reports the product details of one product type, or the failure, to the repository's listener.
 */
public final class ProductDetailsResultHandler {
    public final BillingRepository repository;
    public final String productType;

    /** The first argument is the dispatch kind of the merged lambda; 3 is the only kind. */
    public ProductDetailsResultHandler(int kind, BillingRepository repository, String productType) {
        this.repository = repository;
        this.productType = productType;
    }

    public void onProductDetailsResponse(com.android.billingclient.api.c billingResult, ArrayList<ProductDetails> productDetailsList) {
        if (billingResult.a == 0) {
            repository.listener.onSkuDetailsReceived(productType, productDetailsList);
        } else {
            repository.listener.onSkuDetailsFailed(productType, billingResult, productDetailsList);
        }
    }
}
