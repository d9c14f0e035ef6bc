package com.ixvonix.lib;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the result of a purchases query.
 */
public interface PurchasesResultListener {
    void onPurchasesResult(com.android.billingclient.api.c billingResult, List<Purchase> purchases);
}
