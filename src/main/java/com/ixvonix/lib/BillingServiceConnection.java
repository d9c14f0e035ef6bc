package com.ixvonix.lib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzb;

/**
 * The connection to the Play billing service: once bound, the client is connected with
 * subscriptions, acknowledging and product details supported, and setup is reported finished.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final com.android.billingclient.api.a client;
    public final BillingListener listener;

    public BillingServiceConnection(com.android.billingclient.api.a client, BillingListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzi("BillingClient", "Billing service connected.");
        client.c = 2;
        client.j = true;
        client.m = true;
        client.q = true;
        listener.onBillingSetupFinished(com.android.billingclient.api.f.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzj("BillingClient", "Billing service disconnected.");
        client.c = 0;
        listener.onBillingServiceDisconnected();
    }
}
