package com.ixvonix.lib;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases a purchase flow or the Play Store reports.
 */
public interface PurchaseUpdateListener {
    void onPurchasesUpdated(com.android.billingclient.api.c billingResult, List<Purchase> purchases);
}
