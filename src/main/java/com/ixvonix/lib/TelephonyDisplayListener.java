/*
 * Telephony listener that recomputes its owner's state from each TelephonyDisplayInfo update and
 * then unregisters the owner's stored callback, so when a callback is stored only the first update
 * is normally handled.
 */
package com.ixvonix.lib;

import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

public final class TelephonyDisplayListener implements TelephonyStateTracker.DisplayCallback.Listener {
    public final TelephonyManager telephonyManager;
    public final TelephonyStateTracker owner;

    public TelephonyDisplayListener(TelephonyStateTracker owner, TelephonyManager telephonyManager) {
        this.owner = owner;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void onTelephonyDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // State is written before the callback check, so the update is applied even when no
        // callback is stored.
        this.owner.state = TelephonyStateTracker.computeState(this.owner, telephonyDisplayInfo);
        TelephonyStateTracker.DisplayCallback callback = this.owner.callback;
        // With no stored callback nothing is unregistered and further updates keep arriving.
        if (callback == null) {
            return;
        }
        // Unregister after the first display info update
        this.telephonyManager.unregisterTelephonyCallback(callback);
    }
}
