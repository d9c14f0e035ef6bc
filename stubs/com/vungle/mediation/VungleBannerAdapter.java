// Stand-in for the Vungle SDK and its AdMob mediation adapter: a banner is an empty view.
package com.vungle.mediation;

public class VungleBannerAdapter {
    private boolean requestPending;

    public boolean isRequestPending() {
        return requestPending;
    }
}
