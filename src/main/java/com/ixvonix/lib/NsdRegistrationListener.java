/*
 * Registration listener for network service discovery that calls NsdServiceRegistry.unregister
 * with its callback tag when registration fails or ends under another name; unregistration
 * callbacks do nothing.
 */
package com.ixvonix.lib;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
    public final String serviceName;
    public final String callbackTag;

    public NsdRegistrationListener(String str, String str2) {
        this.serviceName = str;
        this.callbackTag = str2;
    }

    @Override
    public final void onRegistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
        // The error code is not looked at; every failure is handled the same way.
        NsdServiceRegistry.unregister(this.callbackTag);
    }

    // The system may rename the service on conflict; anything but the requested name counts as a failure.
    @Override
    public final void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
        if (!this.serviceName.equals(nsdServiceInfo.getServiceName())) {
            NsdServiceRegistry.unregister(this.callbackTag);
        }
    }

    @Override
    public final void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {
    }

    @Override
    public final void onUnregistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
    }
}
