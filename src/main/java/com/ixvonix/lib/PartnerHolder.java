package com.ixvonix.lib;

/**
 * Holds one ad partner; declares no listener callbacks of its own.
 */
public final class PartnerHolder implements StateNotifier.Listener {

    public final AdPartner partner;

    public PartnerHolder(AdPartner partner) {
        this.partner = partner;
    }
}
