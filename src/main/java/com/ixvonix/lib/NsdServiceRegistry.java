/*
 * Static registry mapping string keys to NSD registration listeners, used so a service can be
 * unregistered later by its key.
 */
package com.ixvonix.lib;

import android.net.nsd.NsdManager;

import com.facebook.FacebookSdk;

import java.util.HashMap;

public final class NsdServiceRegistry {
    public static HashMap<String, NsdManager.RegistrationListener> registrations = new HashMap<>();

    /**
     * Unknown keys do nothing. A known entry is removed even when NsdManager rejects the listener
     * with IllegalArgumentException, which is only logged.
     */
    public static void unregister(String str) {
        NsdManager.RegistrationListener remove = registrations.get(str);
        if (remove == null) {
            return;
        }
        NsdManager nsdManager = (NsdManager) FacebookSdk.getApplicationContext().getSystemService("servicediscovery");
        try {
            nsdManager.unregisterService(remove);
        } catch (IllegalArgumentException e) {
            ErrorLog.log("com.ixvonix.lib.oe0", e);
        }
        registrations.remove(str);
    }
}
