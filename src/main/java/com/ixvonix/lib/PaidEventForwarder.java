/*
 * Google Mobile Ads paid-event listener that, on each paid event, fetches the OnPaidEventListener
 * from RevenueListenerProvider.
 */
package com.ixvonix.lib;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class PaidEventForwarder implements OnPaidEventListener {
    @Override
    public final void onPaidEvent(AdValue adValue) {
        OnPaidEventListener listener = RevenueListenerProvider.getPaidEventListener();
    }
}
