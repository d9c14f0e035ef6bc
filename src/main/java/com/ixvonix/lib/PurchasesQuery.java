package com.ixvonix.lib;

/**
 * The product type whose owned purchases are queried ("inapp" or "subs").
 */
public final class PurchasesQuery {
    public final String productType;

    public PurchasesQuery(Builder builder) {
        this.productType = builder.productType;
    }

    public static final class Builder {
        public String productType;
    }
}
